/*
 * Gson target for a category list: a "cols" array of id and name pairs. Field names must match the
 * JSON keys, and missing keys leave their fields null.
 */
package com.zaltevio.music.bean;

import java.util.List;

/**
 * The category list of assets/data/title.json.
 */
public class RingtoneClassListBean {

    private List<ClassItemBean> cols;

    public List<ClassItemBean> getCols() {
        return cols;
    }

    public static class ClassItemBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
