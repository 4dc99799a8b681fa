// Stand-in for the maker's client framework: video info (used only as a type).
package com.zsxf.framework.bean;

public class VideoInfoBean {
}
