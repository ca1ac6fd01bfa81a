/*
 * Serializable holder for live-stream parameters, passed between screens in an Intent extra.
 */
package com.landavio.demo.activity.zhibo;

import java.io.Serializable;

/**
 * 直播参数：控制页、licence、推流/播放地址
 */
public class ParamsVO implements Serializable {
    public String controlUrl;
    public String licenseUrl;
    public String licenseKey;
    public String rtmpUrl;
}
