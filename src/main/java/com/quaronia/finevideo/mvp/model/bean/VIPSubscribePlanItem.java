package com.quaronia.finevideo.mvp.model.bean;

/** A VIP plan. */
public class VIPSubscribePlanItem implements java.io.Serializable {
    private String commodityId;
    private String commodityName;
    private String commodityProperty;
    private String complianceCopywrite;
    private String configJson;
    private long countDown;
    private String payChannel;
    private String showDayAmountStr;
    private String showTotalAmountStr;
    private String showDoc;
    private String specialTag;
    private String unitPrice;

    public String getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public String getCommodityProperty() {
        return commodityProperty;
    }

    public void setCommodityProperty(String commodityProperty) {
        this.commodityProperty = commodityProperty;
    }

    public String getComplianceCopywrite() {
        return complianceCopywrite;
    }

    public void setComplianceCopywrite(String complianceCopywrite) {
        this.complianceCopywrite = complianceCopywrite;
    }

    public String getConfigJson() {
        return configJson;
    }

    public void setConfigJson(String configJson) {
        this.configJson = configJson;
    }

    public long getCountDown() {
        return countDown;
    }

    public void setCountDown(long countDown) {
        this.countDown = countDown;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public String getShowDayAmountStr() {
        return showDayAmountStr;
    }

    public void setShowDayAmountStr(String showDayAmountStr) {
        this.showDayAmountStr = showDayAmountStr;
    }

    public String getShowTotalAmountStr() {
        return showTotalAmountStr;
    }

    public void setShowTotalAmountStr(String showTotalAmountStr) {
        this.showTotalAmountStr = showTotalAmountStr;
    }

    public String getShowDoc() {
        return showDoc;
    }

    public void setShowDoc(String showDoc) {
        this.showDoc = showDoc;
    }

    public String getSpecialTag() {
        return specialTag;
    }

    public void setSpecialTag(String specialTag) {
        this.specialTag = specialTag;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }
}
