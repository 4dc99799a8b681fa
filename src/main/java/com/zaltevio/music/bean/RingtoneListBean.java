/*
 * Gson target for a video list whose "data" array holds items with "id", "nm", "url" and "pvurl".
 * VideoActivity compares items by id, plays url, and passes whole items to downloads and the tip
 * popup. setId is the only setter.
 */
package com.zaltevio.music.bean;

import java.util.List;

/**
 * A page of videos from the content service (q_colres_vr).
 */
public class RingtoneListBean {

    private List<RingtoneItemBean> data;

    public List<RingtoneItemBean> getData() {
        return data;
    }

    public static class RingtoneItemBean {
        private String id;
        private String nm;
        private String url;
        private String pvurl;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNm() {
            return nm;
        }

        public String getUrl() {
            return url;
        }

        public String getPvurl() {
            return pvurl;
        }
    }
}
