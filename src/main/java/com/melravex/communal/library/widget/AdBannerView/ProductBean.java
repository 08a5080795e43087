/*
 * Holds a single image address, null until set and not checked in any way.
 */
package com.melravex.communal.library.widget.AdBannerView;

/**
 * 广告栏的一个商品：图片地址
 */
public class ProductBean {

    private String image_url;

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }
}
