/*
 * Intent extra key names; Result_Details reads idKey, nameKey and resultKey from its launching
 * Intent.
 */
package cclk.studio.utils;

public class ExtraKeys {
    public static String idKey = "id";
    public static String nameKey = "name";
    public static String resultKey = "result";
    public static String desKey = "des";
}
