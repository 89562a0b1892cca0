/*
 * Model of an open-class live session response. Its data object holds the state, the source, the
 * display fields and a nested Parameters set for entering the room. No class here has setters, so
 * values can arrive only by reflection, as a JSON parser fills them.
 */
package com.prisavan.bean;

/**
 * 开放课直播详情
 */
public class LiveDetailsBean {
    /**
     * Null until it is filled, so callers check it before reading the details.
     */
    private LiveDetails data;

    public LiveDetails getData() {
        return data;
    }

    public static class LiveDetails {
        private int stateNum; // 1为回放
        private String livesource; // 2展示互动，3百家云
        private String channelnumber;
        private String ytkCourseid;
        private String cover;
        private String title;
        /**
         * Kept as text; nothing here parses it into a date or time.
         */
        private String starttime;
        private String talkroomid;
        /**
         * The room values sit in their own object, so callers read them in a second step through
         * getParameters.
         */
        private Parameters parameters;

        /**
         * Compare with 1 to detect a replay; this code gives no other value a meaning.
         */
        public int getStateNum() {
            return stateNum;
        }

        /**
         * A string, so it is compared with "2" or "3" as text, not as a number.
         */
        public String getLivesource() {
            return livesource;
        }

        public String getChannelnumber() {
            return channelnumber;
        }

        public String getYtkCourseid() {
            return ytkCourseid;
        }

        public String getCover() {
            return cover;
        }

        public String getTitle() {
            return title;
        }

        public String getStarttime() {
            return starttime;
        }

        public String getTalkroomid() {
            return talkroomid;
        }

        public Parameters getParameters() {
            return parameters;
        }

        /**
         * 直播间参数
         */
        public static class Parameters {
            /**
             * Every room value is a raw string that is only held and returned here; nothing checks
             * or converts it, so callers pass these strings on exactly as they came.
             */
            private String roomid;
            private String sign;
            private String bjy_uid;
            private String token;
            private String username;
            private String avatar;
            private String serviceType;
            private String studentClientToken;
            private String number;
            private String uid;
            private String sdkid;
            private String domain;
            private String studentToken;
            private String replaynumber;

            public String getRoomid() {
                return roomid;
            }

            public String getSign() {
                return sign;
            }

            public String getBjy_uid() {
                return bjy_uid;
            }

            public String getToken() {
                return token;
            }

            public String getUsername() {
                return username;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getServiceType() {
                return serviceType;
            }

            public String getStudentClientToken() {
                return studentClientToken;
            }

            public String getNumber() {
                return number;
            }

            public String getUid() {
                return uid;
            }

            public String getSdkid() {
                return sdkid;
            }

            public String getDomain() {
                return domain;
            }

            public String getStudentToken() {
                return studentToken;
            }

            public String getReplaynumber() {
                return replaynumber;
            }
        }
    }
}
