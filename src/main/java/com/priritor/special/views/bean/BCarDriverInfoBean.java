/*
 * Driver variant of the shared base bean. Its info object adds a user id, concern and fans counts,
 * and a follow flag on top of BaseInfo. Only fans and is_concern have setters, so those two can be
 * changed on an instance already held while the rest stay as delivered.
 */
package com.priritor.special.views.bean;

public class BCarDriverInfoBean extends BCarDCTBaseInfoBean {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean extends BaseInfo {
        private String userId;
        private int concern;
        private int fans;
        /** 1 followed by the user, 2 not. */
        private int is_concern;

        public String getUserId() {
            return userId;
        }

        public int getConcern() {
            return concern;
        }

        public int getFans() {
            return fans;
        }

        /**
         * fans is one of only two fields with a setter, so it can be updated on an existing
         * instance.
         */
        public void setFans(int fans) {
            this.fans = fans;
        }

        public int getIs_concern() {
            return is_concern;
        }

        public void setIs_concern(int is_concern) {
            this.is_concern = is_concern;
        }
    }
}
