package com.melravex.onemile_international.entity;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;
import rx.Observable;

/**
 * APICloud data service (https://d.apicloud.com/mcm/api/): each call names the app in
 * X-APICloud-AppId and signs with X-APICloud-AppKey (CommonUtils.generateToken()).
 */
public interface ApiService {

    /**
     * Retrofit sends the request only when the Observable is subscribed to, and again on each new
     * subscription.
     */
    @GET("RepairShop")
    Observable<List<RepairShop>> getRepairShops(@Header("X-APICloud-AppId") String appId,
                                                @Header("X-APICloud-AppKey") String token);

    /**
     * filter is the JSON match, e.g. {"service":{"name":"..."}} for one shop's stations.
     */
    @GET("RepairPoint")
    Observable<List<RepairPoint>> getRepairs(@Header("X-APICloud-AppId") String appId,
                                             @Header("X-APICloud-AppKey") String token,
                                             @Query("filter") String filter);

    /**
     * Activity records map to ServiceInfo, whose description holds a page address.
     */
    @GET("Activity")
    Observable<List<ServiceInfo>> getActivities(@Header("X-APICloud-AppId") String appId,
                                                @Header("X-APICloud-AppKey") String token);

    /**
     * News records map to NewsItem by field name.
     */
    @GET("News")
    Observable<List<NewsItem>> getNews(@Header("X-APICloud-AppId") String appId,
                                       @Header("X-APICloud-AppKey") String token);
}
