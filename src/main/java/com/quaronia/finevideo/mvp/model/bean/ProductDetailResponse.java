/*
 * Holds a product's cover and video URL strings and a VideoDetailResponse.VipProduct, each null
 * until set and returned as stored.
 */
package com.quaronia.finevideo.mvp.model.bean;

import com.quaronia.finevideo.http.bean.VideoDetailResponse;

/** A product of the server. */
public class ProductDetailResponse implements java.io.Serializable {
    private String coverUrl;
    private String videoUrl;
    /**
     * Java serialization of this object also writes this field, so when it is non-null its class
     * must be Serializable, or writing throws NotSerializableException.
     */
    private VideoDetailResponse.VipProduct vipProduct;

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public VideoDetailResponse.VipProduct getVipProduct() {
        return vipProduct;
    }

    public void setVipProduct(VideoDetailResponse.VipProduct vipProduct) {
        this.vipProduct = vipProduct;
    }
}
