/*
 * Declares Retrofit requests to the backend: a paged video list filtered by category, with the
 * page size fixed at 10, and two PUT calls on the collect endpoint that differ in their fixed type
 * value and send a token header.
 */
package com.zaltevio.music.api;

import com.zaltevio.music.bean.DianZanBean;
import com.zaltevio.music.bean.VideoOneTypeResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * Paths begin with a slash, so Retrofit resolves them against the host root of the base URL.
 */
public interface AppService {
    //home
    @GET("/api/video/list?app_id=piano&order_by=1&page_size=10&video_type=0")
    Call<VideoOneTypeResponse> getHomeData(@Query("category_id") int categoryId, @Query("page_index") int page_index);


    //点赞
    @Headers("content-type: application/json")
    @PUT("/api/collect/update?app_id=piano&type=0")
    Call<DianZanBean> toDianZan(@Header("token") String token, @Query("video_id") int video_id);

    //取消点赞
    @PUT("/api/collect/update?app_id=piano&type=1")
    Call<DianZanBean> cancelDianZan(@Header("token") String token, @Query("video_id") int video_id);
}
