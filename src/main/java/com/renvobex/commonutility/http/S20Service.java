/*
 * Retrofit description of the server's POST endpoints, from login and user lookup through reading
 * and updating SyncLocal, SyncMeterage and SyncRun parameters to password change and record
 * reports. Each method sends its request bean as a JSON body through the Gson converter and
 * returns a Call that does nothing until executed or enqueued, for example by
 * RetrofitHelper.callService. The paths begin with "/", so Retrofit resolves them from the host
 * root of the base URL, ignoring any path part it has.
 */
package com.renvobex.commonutility.http;

import com.renvobex.entity.http.request.ChartingReqBean;
import com.renvobex.entity.http.request.GetSyncLocalReqBean;
import com.renvobex.entity.http.request.GetTokenReqBean;
import com.renvobex.entity.http.request.PswUpdateReqBean;
import com.renvobex.entity.http.request.SetSyncLocalReqBean;
import com.renvobex.entity.http.request.SetSyncMeterageReqBean;
import com.renvobex.entity.http.request.SetSyncRunReqBean;
import com.renvobex.entity.http.request.SqlReqBean;
import com.renvobex.entity.http.response.ChartingResBean;
import com.renvobex.entity.http.response.GetRecordResBean;
import com.renvobex.entity.http.response.GetTokenResBean;
import com.renvobex.entity.http.response.GetUserInfoResBean;
import com.renvobex.entity.http.response.RespnsBaseBean;
import com.renvobex.entity.http.response.SyncLocalItemsResBean;
import com.renvobex.entity.http.response.SyncMeterageItemsResBean;
import com.renvobex.entity.http.response.SyncRunItemsResBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Two endpoints get special handling in this package: VerifyInterceptor parses the Token response
 * to capture the bearer token, and LoggingInterceptor masks the parameters and responses of both
 * Token and ChangeLoginPwd. Obtain an instance with RetrofitHelper.getService(context,
 * S20Service.class).
 */
public interface S20Service {

    /*
      登录获得token【1】
     */
    @POST("/api/Account/Token")
    Call<GetTokenResBean> login(@Body GetTokenReqBean body);

    /*
       获得用户名称【2】
     */
    @POST("/api/Account/GetItemsBySQL")
    Call<GetUserInfoResBean> getUserInfo(@Body SqlReqBean body);

    /*
      获得配种参数/数据源【3】
     */
    @POST("/api/SyncLocal/GetPageItemsBySQL")
    Call<SyncLocalItemsResBean> getSyncLocalItems(@Body GetSyncLocalReqBean body);

    /*
      更新配种参数/数据源【4】
     */
    @POST("/api/SyncLocal/UpdateItems")
    Call<RespnsBaseBean> setSyncLocalItem(@Body SetSyncLocalReqBean body);

    /*
      获得计量参数【5】
     */
    @POST("/api/SyncMeterage/GetItemsBySQL")
    Call<SyncMeterageItemsResBean> getSyncMeterageItem(@Body SqlReqBean body);

    /*
      更新计量参数【6】
     */
    @POST("/api/SyncMeterage/UpdateItems")
    Call<RespnsBaseBean> setSyncMeterageItem(@Body SetSyncMeterageReqBean body);

    /*
      获得运行参数【7】
     */
    @POST("/api/SyncRun/GetItemsBySQL")
    Call<SyncRunItemsResBean> getSyncRunItem(@Body SqlReqBean body);

    /*
      更新运行参数【8】
     */
    @POST("/api/SyncRun/UpdateItems")
    Call<RespnsBaseBean> setSyncRunItem(@Body SetSyncRunReqBean body);

    /*
      修改密码【9】
     */
    @POST("/api/Account/ChangeLoginPwd")
    Call<RespnsBaseBean> changePassword(@Body PswUpdateReqBean body);

    /*
      获得生产日报【10】
     */
    @POST("/api/Record/GetItemsBySQL")
    Call<GetRecordResBean> getRecordData(@Body SqlReqBean body);

    /*
      获得生产报表【11】
     */
    @POST("/api/Record/GetRecordGroupsBySQL")
    Call<ChartingResBean> getChartingData(@Body ChartingReqBean body);
}
