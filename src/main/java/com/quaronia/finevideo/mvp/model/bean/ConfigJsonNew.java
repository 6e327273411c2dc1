/*
 * Holds a template config decoded into plain objects: a frame rate and snap value at the top, a
 * list of assets that each carry one UiBean, and a list of UI groups that each hold a size list.
 * Every class here only stores what its setters receive and hands it back unchanged, with no
 * checks, so lists and nested beans stay null and numbers stay 0 until set. The nested classes are
 * Serializable too, because Java serialization of the outer object walks into every field and list
 * element.
 */
package com.quaronia.finevideo.mvp.model.bean;

import java.util.List;

/** The newer form of a video template's config file. */
public class ConfigJsonNew implements java.io.Serializable {
    private int fps;
    private int snap;
    /**
     * getAssets returns this exact list, not a copy, so changes a caller makes to it show up in
     * this config.
     */
    private List<AssetsBean> assets;
    private List<UiGroupBean> ui_group;

    public int getFps() {
        return fps;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public int getSnap() {
        return snap;
    }

    public void setSnap(int snap) {
        this.snap = snap;
    }

    public List<AssetsBean> getAssets() {
        return assets;
    }

    public void setAssets(List<AssetsBean> assets) {
        this.assets = assets;
    }

    public List<UiGroupBean> getUi_group() {
        return ui_group;
    }

    public void setUi_group(List<UiGroupBean> ui_group) {
        this.ui_group = ui_group;
    }

    /**
     * One asset, named by key and name; its ui stays null until setUi is called, so code reading
     * getUi() must handle null.
     */
    public static class AssetsBean implements java.io.Serializable {
        private String key;
        private String name;
        private UiBean ui;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public UiBean getUi() {
            return ui;
        }

        public void setUi(UiBean ui) {
            this.ui = ui;
        }
    }

    public static class UiGroupBean implements java.io.Serializable {
        private List<Integer> size;

        public List<Integer> getSize() {
            return size;
        }

        public void setSize(List<Integer> size) {
            this.size = size;
        }
    }

    /**
     * Placement of one asset: duration is a float, while index, group and type are ints; link and
     * editSize hold Integer, so a null element throws NullPointerException when unboxed.
     */
    public static class UiBean implements java.io.Serializable {
        private float duration;
        private int index;
        private int group;
        private List<Integer> link;
        private String f;
        private int type;
        private List<Integer> editSize;

        public float getDuration() {
            return duration;
        }

        public void setDuration(float duration) {
            this.duration = duration;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public int getGroup() {
            return group;
        }

        public void setGroup(int group) {
            this.group = group;
        }

        public List<Integer> getLink() {
            return link;
        }

        public void setLink(List<Integer> link) {
            this.link = link;
        }

        public String getF() {
            return f;
        }

        public void setF(String f) {
            this.f = f;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public List<Integer> getEditSize() {
            return editSize;
        }

        public void setEditSize(List<Integer> editSize) {
            this.editSize = editSize;
        }
    }
}
