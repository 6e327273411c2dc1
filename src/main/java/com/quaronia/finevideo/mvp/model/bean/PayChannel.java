package com.quaronia.finevideo.mvp.model.bean;

/** A payment channel. */
public class PayChannel implements java.io.Serializable {
    private String payChannel;
    private String name;
    private int isSelect;

    public String getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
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
