/*
 * Holds one node of a tree of horoscope entries: a level, title, icon and summary, plus a list of
 * child nodes of the same type, read and set through plain accessors.
 */
package cclk.studio.model;

import java.util.ArrayList;

public class HoroscopeNode {
    private int level;
    private String title;
    private String icon;
    private String summary;
    private ArrayList<HoroscopeNode> children;

    public int getLevel() {
        return level;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this node, and it is null
     * until setChildren runs.
     */
    public ArrayList<HoroscopeNode> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<HoroscopeNode> children) {
        this.children = children;
    }

    public void setLevel(int level) {
        this.level = level;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }




}
