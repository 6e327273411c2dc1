/*
 * Models an image template's layout: canvas width and height as floats, a file name, a zIndex and
 * a list of LayersBean, each describing one layer's image, bounds, rotation, text, colours and
 * font size. Both classes only store and return what they are given; nothing is validated, scaled
 * or defaulted, so a layer read before its setters run has null strings and lists and 0 numbers.
 * Lists are kept by reference both ways, so a caller that edits the list from getLayers or
 * getBound edits this object.
 */
package com.quaronia.finevideo.mvp.model.bean;

import java.util.List;

/** The layer file of an image template: its size and its image and text layers. */
public class ImageConfigJson implements java.io.Serializable {
    private float width;
    private float height;
    private String fileName;
    private int zIndex;
    /**
     * Null, not empty, until setLayers is called, so code that iterates the layers must check for
     * null first.
     */
    private List<LayersBean> layers;

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getZIndex() {
        return zIndex;
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    public List<LayersBean> getLayers() {
        return layers;
    }

    public void setLayers(List<LayersBean> layers) {
        this.layers = layers;
    }

    /**
     * Every field is independent: text, max and fontSize do not constrain each other here, and
     * color and bgcolor are raw strings, so any parsing of them happens in the caller.
     */
    public static class LayersBean implements java.io.Serializable {
        private int form;
        private String nomalImg;
        /**
         * The element type is Float, so an element can be null, and unboxing such an element to
         * float throws NullPointerException.
         */
        private List<Float> bound;
        private float rotate;
        private int zIndex;
        private String placeholder;
        private String text;
        private int max;
        private String color;
        private String bgcolor;
        /**
         * A float kept apart from bgcolor; combining the alpha with the colour string is left to
         * the caller.
         */
        private float bgalpha;
        private float fontSize;
        private int align;

        public int getForm() {
            return form;
        }

        public void setForm(int form) {
            this.form = form;
        }

        public String getNomalImg() {
            return nomalImg;
        }

        public void setNomalImg(String nomalImg) {
            this.nomalImg = nomalImg;
        }

        public List<Float> getBound() {
            return bound;
        }

        public void setBound(List<Float> bound) {
            this.bound = bound;
        }

        public float getRotate() {
            return rotate;
        }

        public void setRotate(float rotate) {
            this.rotate = rotate;
        }

        public int getZIndex() {
            return zIndex;
        }

        public void setZIndex(int zIndex) {
            this.zIndex = zIndex;
        }

        public String getPlaceholder() {
            return placeholder;
        }

        public void setPlaceholder(String placeholder) {
            this.placeholder = placeholder;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public int getMax() {
            return max;
        }

        public void setMax(int max) {
            this.max = max;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getBgcolor() {
            return bgcolor;
        }

        public void setBgcolor(String bgcolor) {
            this.bgcolor = bgcolor;
        }

        public float getBgalpha() {
            return bgalpha;
        }

        public void setBgalpha(float bgalpha) {
            this.bgalpha = bgalpha;
        }

        public float getFontSize() {
            return fontSize;
        }

        public void setFontSize(float fontSize) {
            this.fontSize = fontSize;
        }

        public int getAlign() {
            return align;
        }

        public void setAlign(int align) {
            this.align = align;
        }
    }
}
