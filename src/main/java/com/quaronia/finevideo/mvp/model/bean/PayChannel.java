/*
 * Holds a channel's int code, its display name and a selection flag.
 */
package com.quaronia.finevideo.mvp.model.bean;

/** A payment channel of a plan: its code (1 or 2, the pay type that FunctionInnerBuy takes). */
public class PayChannel implements java.io.Serializable {
    private int channelCode;
    private String name;
    /**
     * An int rather than a boolean; the getter is getIsSelect but the setter is setSelect, so
     * search for both names when looking for reads and writes.
     */
    private int isSelect;

    public int getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(int channelCode) {
        this.channelCode = channelCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public void setSelect(int isSelect) {
        this.isSelect = isSelect;
    }
}
