package com.melravex.communal.library.module.network;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import okhttp3.MultipartBody;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import rx.Observable;

/**
 * 服务器接口（一个方法对应一个服务器调用）。身份由登录时服务器下发的会话 cookie 识别，
 * 会话失效时 NetRequestBuilder 用登录参数重新登录。设备编号 deviceId 为字符串。
 */
public interface NetClient {

    /** 获取加密 key，result 为 key 字符串 */
    @POST("user/fetchKey")
    Observable<MelraVexNetInfo> fetchKey();

    /** 登录：account, password(加密), gpsLong, gpsLat, deviceMac, deviceName, deviceSystem */
    @FormUrlEncoded
    @POST("user/login")
    Observable<MelraVexNetInfo> login(@FieldMap Map<String, String> params);

    /** 发送验证码到邮箱 */
    @FormUrlEncoded
    @POST("user/sendCode")
    Observable<MelraVexNetInfo> sendCode(@Field("telephone") String telephone);

    /** 注册：code, telephone, password(加密) */
    @FormUrlEncoded
    @POST("user/register")
    Observable<MelraVexNetInfo> register(@FieldMap Map<String, String> params);

    /** 重置密码：code, telephone, password(加密) */
    @FormUrlEncoded
    @POST("user/resetPassword")
    Observable<MelraVexNetInfo> resetPassword(@FieldMap Map<String, String> params);

    /** 上传极光推送 registrationId */
    @FormUrlEncoded
    @POST("push/register")
    Observable<MelraVexNetInfo> registerPush(@Field("registrationId") String registrationId);

    /** 修改用户信息：nickname 或 headPhoto */
    @FormUrlEncoded
    @POST("user/update")
    Observable<MelraVexNetInfo> updateUserInfo(@FieldMap Map<String, Object> params);

    /** 上传图片，result 为图片服务器上的文件名 */
    @Multipart
    @POST("upload/image")
    Observable<MelraVexNetInfo> uploadImage(@Part MultipartBody.Part file);

    /** 绑定邮箱 */
    @FormUrlEncoded
    @POST("user/updateEmail")
    Observable<MelraVexNetInfo> updateEmail(@Field("email") String email);

    /** 修改密码：newPassword(加密) */
    @FormUrlEncoded
    @POST("user/changePassword")
    Observable<MelraVexNetInfo> changePassword(@FieldMap Map<String, Object> params);

    /** 手机号是否已被绑定，result "1" 为已绑定 */
    @FormUrlEncoded
    @POST("user/checkPhone")
    Observable<MelraVexNetInfo> checkPhone(@Field("phone") String phone);

    /** 绑定手机 */
    @FormUrlEncoded
    @POST("user/commitPhone")
    Observable<MelraVexNetInfo> commitPhone(@Field("phone") String phone, @Field("code") String code, @Field("zone") String zone);

    /** 意见反馈：content */
    @FormUrlEncoded
    @POST("feedback/submit")
    Observable<MelraVexNetInfo> submitFeedback(@FieldMap Map<String, String> params);

    /** 应用协议状态，data.expire */
    @POST("app/agreement")
    Observable<MelraVexNetInfo> createRequest();

    /** 扫码绑定设备，code 为加密后的设备编号 */
    @FormUrlEncoded
    @POST("device/bind")
    Observable<MelraVexNetInfo> bindDevice(@Field("code") String code);

    /** 解绑设备 */
    @FormUrlEncoded
    @POST("device/unbind")
    Observable<MelraVexNetInfo> unbindDevice(@Field("deviceId") String deviceId);

    /** 用户绑定的设备列表 */
    @FormUrlEncoded
    @POST("device/list")
    Observable<MelraVexNetInfo> queryDevices(@Field("userId") int userId);

    /** 上传设备位置 */
    @FormUrlEncoded
    @POST("device/uploadGps")
    Observable<MelraVexNetInfo> uploadGps(@Field("deviceId") String deviceId, @Field("lat") double lat, @Field("lng") double lng);

    /** 设备最新位置，result {x:经度, y:纬度} */
    @FormUrlEncoded
    @POST("device/gps")
    Observable<MelraVexNetInfo> queryDeviceGps(@Field("deviceId") String deviceId);

    /** 当前用户能否出厂解绑，result "1" 为可以 */
    @POST("device/checkBindStatus")
    Observable<MelraVexNetInfo> checkBindStatus();

    /** 出厂解绑 */
    @FormUrlEncoded
    @POST("device/factoryUnbind")
    Observable<MelraVexNetInfo> factoryUnbind(@Field("manageId") String manageId);

    /** 行程分页，result {start:{totalDistance,totalTime}, points:[..]} */
    @FormUrlEncoded
    @POST("trip/list")
    Observable<MelraVexNetInfo> getTrajectory(@Field("deviceId") String deviceId, @Field("pageIndex") int pageIndex);

    /** 行程轨迹点，result [{lat,lng}] */
    @FormUrlEncoded
    @POST("trip/detail")
    Observable<MelraVexNetInfo> getTrackDetail(@Field("trackId") int trackId);
}
