package com.quaronia.finevideo.mvp.model.bean;

/** The VIP plans. */
public class VIPSubscribePlanResponse extends java.util.ArrayList<VIPSubscribePlanItem> implements java.io.Serializable {
}
