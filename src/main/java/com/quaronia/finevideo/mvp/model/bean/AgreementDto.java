/*
 * Two strings passed through unchanged by plain getters and setters; either is null until set.
 */
package com.quaronia.finevideo.mvp.model.bean;

/** A plan's subscription rules: the first-purchase and the renewal terms. */
public class AgreementDto implements java.io.Serializable {
    private String firstPurchaseStr;
    private String signRenewStr;

    public String getFirstPurchaseStr() {
        return firstPurchaseStr;
    }

    public void setFirstPurchaseStr(String firstPurchaseStr) {
        this.firstPurchaseStr = firstPurchaseStr;
    }

    public String getSignRenewStr() {
        return signRenewStr;
    }

    public void setSignRenewStr(String signRenewStr) {
        this.signRenewStr = signRenewStr;
    }
}
