package com.zaltevio.music.bean;

/**
 * Answer of AppService's like calls; no field is read.
 */
public class DianZanBean {
}
