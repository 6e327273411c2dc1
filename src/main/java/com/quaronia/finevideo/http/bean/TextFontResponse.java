/*
 * Exposes the offered fonts as a public list field, with no accessors. It is null until assigned.
 */
package com.quaronia.finevideo.http.bean;

import com.quaronia.finevideo.mvp.model.bean.TextFont;
import java.util.List;

/** The fonts that the server offers for text layers. */
public class TextFontResponse implements java.io.Serializable {
    public List<TextFont> fontInfoList;
}
