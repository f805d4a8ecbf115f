/*
 * Track variant of the shared base bean: its info object carries only the common BaseInfo fields.
 */
package com.priritor.special.views.bean;

public class BCarTrackInfoBean extends BCarDCTBaseInfoBean {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean extends BaseInfo {
    }
}
