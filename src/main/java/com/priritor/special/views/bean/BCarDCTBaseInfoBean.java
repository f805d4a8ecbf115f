/*
 * Data shapes shared by the club, driver and track beans. The top level holds a list of navigation
 * tabs. BaseInfo holds the title, country, images and sponsor list. SponsorBean pairs a logo with
 * its link. The shown code only reads these fields and never sets them.
 */
package com.priritor.special.views.bean;

import com.zhongsou.priritor.module.NavigationBar;

import java.util.List;

public class BCarDCTBaseInfoBean {
    private List<NavigationBar> tablist;

    public List<NavigationBar> getTablist() {
        return tablist;
    }

    public static class BaseInfo {
        private String title;
        private String country;
        private String logo;
        private String flag;
        private String bg_image;
        /**
         * This is the kind of list BottomListAdapter.setSponsor takes; that method treats null as
         * empty.
         */
        private List<SponsorBean> sponsor;

        public String getTitle() {
            return title;
        }

        public String getCountry() {
            return country;
        }

        public String getLogo() {
            return logo;
        }

        public String getFlag() {
            return flag;
        }

        public String getBg_image() {
            return bg_image;
        }

        public List<SponsorBean> getSponsor() {
            return sponsor;
        }
    }

    /**
     * In BottomListAdapter, getLogo goes to the image loader and getUrl goes to the click
     * listener.
     */
    public static class SponsorBean {
        private String logo;
        private String url;

        public String getLogo() {
            return logo;
        }

        public String getUrl() {
            return url;
        }
    }
}
