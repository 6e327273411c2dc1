/*
 * Holds two ints, group and uiIndex, both 0 by default; it defines no comparison, so any ordering
 * by them must be supplied by the caller.
 */
package com.quaronia.finevideo.mvp.model.bean;

/** A material of a template, ordered by group and UI index. */
public class Material implements java.io.Serializable {
    private int group;
    private int uiIndex;

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public int getUiIndex() {
        return uiIndex;
    }

    public void setUiIndex(int uiIndex) {
        this.uiIndex = uiIndex;
    }
}
