/*
 * Holds the tab list as a public field with no accessors, so callers read and assign list
 * directly, and it is null until assigned. Each TabItemBean stores a type, a sort value, a name,
 * two icon strings, a hidden flag and a compose name.
 */
package com.quaronia.finevideo.mvp.model.bean;

import java.util.List;

/** The server's list of the main screen's bottom tabs. */
public class TagIconResponse implements java.io.Serializable {
    public List<TabItemBean> list;

    /**
     * sort and isHidden are plain ints that this class never reads: it neither orders tabs by sort
     * nor filters on isHidden, so any ordering or hiding based on them is done by the caller.
     */
    public static class TabItemBean implements java.io.Serializable {
        private int tabType;
        private int sort;
        private String tabName;
        private String beforeTabIcon;
        private String afterTabIcon;
        private int isHidden;
        private String composeName;

        public int getTabType() { return tabType; }
        public void setTabType(int tabType) { this.tabType = tabType; }
        public int getSort() { return sort; }
        public void setSort(int sort) { this.sort = sort; }
        public String getTabName() { return tabName; }
        public void setTabName(String tabName) { this.tabName = tabName; }
        public String getBeforeTabIcon() { return beforeTabIcon; }
        public void setBeforeTabIcon(String beforeTabIcon) { this.beforeTabIcon = beforeTabIcon; }
        public String getAfterTabIcon() { return afterTabIcon; }
        public void setAfterTabIcon(String afterTabIcon) { this.afterTabIcon = afterTabIcon; }
        public int getIsHidden() { return isHidden; }
        public void setIsHidden(int isHidden) { this.isHidden = isHidden; }
        public String getComposeName() { return composeName; }
        public void setComposeName(String composeName) { this.composeName = composeName; }
    }
}
