/*
 * Wraps one image address as an IThumbViewInfo item for the preview library's image lists.
 */
package com.landavio.demo.model;

import com.previewlibrary.enitity.IThumbViewInfo;

/**
 * 图片预览的一项（一个图片地址）
 */
public class UserViewInfo implements IThumbViewInfo {
    private final String url;

    public UserViewInfo(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }
}
