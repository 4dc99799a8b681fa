package com.zaltevio.music.bean;

/**
 * Answer of AppService.getHomeData; no field is read.
 */
public class VideoOneTypeResponse {
}
