// Stand-in for the maker's client framework: list of the user's feedback, newest first.
package com.zsxf.framework.bean.resp;

import com.zsxf.framework.bean.FeedBackBean;

import java.util.List;

public class RespFeedBackBean {
    private List<FeedBackBean> data;

    public List<FeedBackBean> getData() { return data; }
}
