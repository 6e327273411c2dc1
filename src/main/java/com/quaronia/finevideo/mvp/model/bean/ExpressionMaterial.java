/*
 * Describes one layer the user fills: its type, its stacking order zIndex and a placeholder, plus
 * the chosen material path, the entered text and a text-length limit. The three-argument
 * constructor sets only the first three, leaving materialPath and text null and maxTextLenght 0
 * until their setters run.
 */
package com.quaronia.finevideo.mvp.model.bean;

/** A picture (type 2) or text (type 1) layer that the user fills in. */
public class ExpressionMaterial implements java.io.Serializable {
    private int type;
    private int zIndex;
    private String placeholder;
    private String materialPath;
    private String text;
    /**
     * Stays 0 unless setMaxTextLenght is called, and nothing in this class checks text against it.
     */
    private int maxTextLenght;

    public ExpressionMaterial() {
    }

    public ExpressionMaterial(int type, int zIndex, String placeholder) {
        this.type = type;
        this.zIndex = zIndex;
        this.placeholder = placeholder;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public String getMaterialPath() {
        return materialPath;
    }

    public void setMaterialPath(String materialPath) {
        this.materialPath = materialPath;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getMaxTextLenght() {
        return maxTextLenght;
    }

    public void setMaxTextLenght(int maxTextLenght) {
        this.maxTextLenght = maxTextLenght;
    }
}
