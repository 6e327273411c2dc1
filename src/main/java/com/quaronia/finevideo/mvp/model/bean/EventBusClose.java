package com.quaronia.finevideo.mvp.model.bean;

/** The event that closes the pages of a making. */
public class EventBusClose implements java.io.Serializable {
}
