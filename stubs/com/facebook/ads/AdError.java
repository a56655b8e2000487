// Stand-in for the Facebook Audience Network SDK, which is not rebuilt here: the reason a load
// failed.
package com.facebook.ads;

public class AdError {
}
