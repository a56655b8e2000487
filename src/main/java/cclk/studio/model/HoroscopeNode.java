package cclk.studio.model;

import java.util.ArrayList;

/**
 * Tree node; the children list stays null until setChildren is called.
 */
public class HoroscopeNode {
    private int level;
    private String title;
    private String subtitle;
    private String summary;
    private ArrayList<HoroscopeNode> children;

    public int getLevel() {
        return level;
    }

    /**
     * Returns the stored list itself, so a caller's changes show up in this node.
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

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }




}
