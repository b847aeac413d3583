/*
 * A read-only ad of four strings. MainActivity shows a home-page ad only when its imageUrl is
 * non-empty.
 */
package com.jalrodex.yunkuaichong_jh.new_model.beans;

import java.io.Serializable;

/**
 * 一条广告: 标题, 说明, 图片和点开后的网页.
 */
public class AdBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String title;
    private String description;
    private String imageUrl;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }
}
