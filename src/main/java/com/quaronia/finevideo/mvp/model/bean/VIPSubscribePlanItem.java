/*
 * Holds one plan's commodity ids and texts, a raw configJson string, a countdown, display price
 * strings, a unit price, a tag, its pay channels and an AgreementDto. All values are stored as
 * received, and the only logic is in getPayChannel, which never returns null. Display strings such
 * as showDayAmountStr are kept apart from unitPrice, so nothing here keeps them consistent.
 */
package com.quaronia.finevideo.mvp.model.bean;

/** A VIP plan: its price, the pay channels it can be bought with and its subscription agreement. */
public class VIPSubscribePlanItem implements java.io.Serializable {
    private String commodityId;
    private String commodityName;
    private String commodityProperty;
    private String complianceCopywrite;
    /**
     * Kept as an unparsed string; any decoding of it happens in the caller.
     */
    private String configJson;
    /**
     * A long with no unit conversion here; it is 0 when unset.
     */
    private long countDown;
    private java.util.List<PayChannel> payChannel;
    private String showDayAmountStr;
    private String showTotalAmountStr;
    private String showDoc;
    private int specialTag;
    /**
     * A double, so arithmetic on it carries binary rounding: for example 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    private double unitPrice;
    private AgreementDto agreementDto;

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

    public java.util.List<PayChannel> getPayChannel() {
        // When no list was set, each call builds a fresh empty ArrayList, so anything added to
        // that result is lost by the next call. Once a list is set, the same stored list comes
        // back, and edits to it stick.
        return payChannel == null ? new java.util.ArrayList<>() : payChannel;
    }

    public void setPayChannel(java.util.List<PayChannel> payChannel) {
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

    public int getSpecialTag() {
        return specialTag;
    }

    public void setSpecialTag(int specialTag) {
        this.specialTag = specialTag;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public AgreementDto getAgreementDto() {
        return agreementDto;
    }

    public void setAgreementDto(AgreementDto agreementDto) {
        this.agreementDto = agreementDto;
    }
}
