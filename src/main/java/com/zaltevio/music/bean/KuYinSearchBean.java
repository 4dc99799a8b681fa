/*
 * Gson target for a song list: a "data" array of entries with id, title, singer, imgurl and
 * audiourl, read through getters. Field names must match the JSON keys, and keys missing from the
 * JSON leave their fields null.
 */
package com.zaltevio.music.bean;

import java.util.List;

/**
 * A page of songs from the content service (q_colres and search).
 */
public class KuYinSearchBean {

    private List<SearchResultBean> data;

    public List<SearchResultBean> getData() {
        return data;
    }

    public static class SearchResultBean {
        private String id;
        private String title;
        private String singer;
        private String imgurl;
        private String audiourl;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getSinger() {
            return singer;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getAudiourl() {
            return audiourl;
        }
    }
}
