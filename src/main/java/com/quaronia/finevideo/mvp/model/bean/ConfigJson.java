/*
 * A plain bean tree: the top level holds the template's frame and layout numbers and a list of
 * Assets, and each Assets holds its own numbers, names and a ConfigJsonNew.UiBean. All values pass
 * through plain getters and setters without checks, and unset fields stay null or 0.
 */
package com.quaronia.finevideo.mvp.model.bean;

import java.util.List;

/** A video template's config file: its assets in order. */
public class ConfigJson implements java.io.Serializable {
    private int fps;
    private int snap;
    /**
     * size is a list of integers, not a fixed pair, and its length is never checked.
     */
    private List<Integer> size;
    private int group;
    private int uiIndex;
    /**
     * Returned and stored by reference, so editing the list edits this config.
     */
    private List<Assets> assets;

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

    public List<Integer> getSize() {
        return size;
    }

    public void setSize(List<Integer> size) {
        this.size = size;
    }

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

    public List<Assets> getAssets() {
        return assets;
    }

    public void setAssets(List<Assets> assets) {
        this.assets = assets;
    }

    /**
     * Static and Serializable, so assets serialize with the config. A non-null ui also needs
     * UiBean to be Serializable, or Java serialization throws NotSerializableException.
     */
    public static class Assets implements java.io.Serializable {
        /**
         * duration is a float, unlike the other numbers here.
         */
        private float duration;
        private int assetIndex;
        /**
         * group and uiIndex appear both at the top level and in each asset as separate fields, and
         * this code keeps them independent.
         */
        private int group;
        /**
         * A list of integers, null until set.
         */
        private List<Integer> link;
        private int uiIndex;
        private String uiFile;
        private String key;
        private String name;
        private int type;
        /**
         * The only field whose type comes from ConfigJsonNew rather than this class.
         */
        private ConfigJsonNew.UiBean ui;

        public float getDuration() {
            return duration;
        }

        public void setDuration(float duration) {
            this.duration = duration;
        }

        public int getAssetIndex() {
            return assetIndex;
        }

        public void setAssetIndex(int assetIndex) {
            this.assetIndex = assetIndex;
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

        public int getUiIndex() {
            return uiIndex;
        }

        public void setUiIndex(int uiIndex) {
            this.uiIndex = uiIndex;
        }

        public String getUiFile() {
            return uiFile;
        }

        public void setUiFile(String uiFile) {
            this.uiFile = uiFile;
        }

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

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public ConfigJsonNew.UiBean getUi() {
            return ui;
        }

        public void setUi(ConfigJsonNew.UiBean ui) {
            this.ui = ui;
        }
    }
}
