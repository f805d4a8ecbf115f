/*
 * Holds a user type's id together with the name, card and photo values entered for it. The bean is
 * Serializable so it can travel as an Intent extra, as LogisticsAuthNextActivity.invoke does. The
 * id is fixed when the bean is built, and each of the three inputs stays null until its setter
 * runs.
 */
package com.priritor.special.models;

import java.io.Serializable;

public class LogisticsHomeInfo {
    public static class UserTypeBean implements Serializable {
        private int id;
        private String inputName;
        private String inputCard;
        private String inputPhoto;

        /**
         * Only this constructor sets id, and there is no setter, so the id never changes for the
         * life of the bean.
         */
        public UserTypeBean(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public String getInputName() {
            return inputName;
        }

        public void setInputName(String inputName) {
            this.inputName = inputName;
        }

        public String getInputCard() {
            return inputCard;
        }

        public void setInputCard(String inputCard) {
            this.inputCard = inputCard;
        }

        public String getInputPhoto() {
            return inputPhoto;
        }

        public void setInputPhoto(String inputPhoto) {
            this.inputPhoto = inputPhoto;
        }
    }
}
