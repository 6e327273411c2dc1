package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;
import java.io.File;

/** Stand-in for the social SDK's shared image (not served here): from a bitmap, a file or a URL. */
public class UMImage {

    private final Object source;
    private UMImage thumb;

    public UMImage(Context context, Bitmap bitmap) {
        this.source = bitmap;
    }

    public UMImage(Context context, File file) {
        this.source = file;
    }

    public UMImage(Context context, String url) {
        this.source = url;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    /** The text shared along with the image: none unless the SDK is told one. */
    public String getDescription() {
        return "";
    }
}
