/*
 * Holds one history row for LitePal, which stores its public fields as columns.
 * ImageDetailPresenter.saveHistory fills every field, stamps createTime with the current epoch
 * milliseconds, and saves it asynchronously.
 */
package com.quaronia.finevideo.mvp.model.db;

import org.litepal.LitePalSupport;

/** A history record of a used template (a row); its kinds. */
public class Record extends LitePalSupport {
    public static final int IMAGE_TYPE = 2;

    public String source;
    public String name;
    public String coverUrl;
    public int recordType;
    public String url;
    public int templateType;
    public int sourceType;
    public String originId;
    public int expressionId;
    public int sourcePosition;
    public int sourceTab;
    public long createTime;
}
