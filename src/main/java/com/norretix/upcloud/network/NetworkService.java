/*
 * Declares the Retrofit HTTP API the app uses to reach its store back end: login, kiosk passwords,
 * menu, categories, inventory, sales reports, receipts, push tokens, notifications and item image
 * upload. Each method maps to one endpoint, and Retrofit generates the implementation, so a call
 * only prepares a request that runs when the returned RxJava Single or Flowable is subscribed.
 * Every method sends the caller's company id in the CompanyID header. Many report endpoints come
 * in pairs: a Single variant and a Flowable variant of the same path that also posts MNG_EMP_CODE.
 */
package com.norretix.upcloud.network;

import com.norretix.upcloud.network.model.Login;
import com.norretix.upcloud.network.model.Response;
import com.norretix.upcloud.network.model.ResponsePaging;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface NetworkService {
    /**
     * Only the two relative ItemImageUpload paths depend on the base URL the Retrofit instance is
     * built with; every absolute URL below ignores it, so a host change must be made in each
     * annotation.
     */
    String BASE_URL = "http://api.store-service.example";

    @FormUrlEncoded
    @POST("http://api.store-service.example/api/Mobile/Login")
    Single<Login> login(@Header("CompanyID") final String companyId, @Field("id") final String id, @Field("pw") String pw);

    /**
     * Form keys are case-sensitive and sent exactly as annotated: this endpoint uses storeCode,
     * while others use store_Code or STORE_CODE, so copying a key between methods can silently
     * change what the server receives.
     */
    @FormUrlEncoded
    @POST("http://api.store-service.example/api/Mobile/KioskPw")
    Single<Map<String, Object>> getPw(@Header("CompanyID") final String companyId, @Field("mode") final String mode, @Field("storeCode") String storeCode);

    @FormUrlEncoded
    @POST("http://api.store-service.example/api/Mobile/KioskPwUpdate")
    Single<Map<String, Object>> updatePw(@Header("CompanyID") final String companyId, @Field("storeCode") final String storeCode, @Field("mode") final String mode, @Field("pw1") final String pw1, @Field("pw2") String pw2);

    @FormUrlEncoded
    @POST("http://api.store-service.example/api/Mobile/MenuGroup")
    Single<Map<String, Object>> getMenuGroup(@Header("CompanyID") final String companyId, @Field("storeCode") final String storeCode);

    @FormUrlEncoded
    @POST("http://api.store-service.example/api/Mobile/MenuItem")
    Single<Map<String, Object>> getMenuItem(@Header("CompanyID") final String companyId, @Field("storeCode") final String storeCode, @Field("groupCode") String groupCode);

    /**
     * This endpoint and SelectPos use the uppercase STORE_CODE key.
     */
    @FormUrlEncoded
    @POST("http://api.store-service.example/api/Mobile/SelectCategory")
    Single<Map<String, Object>> getCategory(@Header("CompanyID") final String companyId, @Field("STORE_CODE") final String storeCode);

    @FormUrlEncoded
    @POST("http://api.store-service.example/api/Mobile/SelectPos")
    Single<Map<String, Object>> getPos(@Header("CompanyID") final String companyId, @Field("STORE_CODE") final String storeCode);

    /**
     * The Java parameter includeNull goes out under the key INCLUDE_NONE; the annotation, not the
     * parameter name, decides the key, and store_Code keeps its mixed case.
     */
    @FormUrlEncoded
    @POST("http://api.store-service.example/api/Mobile/IV")
    Single<Map<String, Object>> getIv(@Header("CompanyID") final String companyId, @Field("store_Code") final String storeCode, @Field("CATEGORY_CODE") String categoryCode
            , @Field("INCLUDE_NONE") String includeNull, @Field("ITEM_SEARCH") String itemSearch);

    /**
     * Relative path, so it resolves against the base URL host. It posts to the same
     * ItemImageUpload endpoint as upload, but as a form-encoded body with a fileData string
     * instead of a multipart file.
     */
    @FormUrlEncoded
    @POST("/api/Mobile/ItemImageUpload")
    Single<Map<String, Object>> deleteItemImage(@Header("CompanyID") final String companyId, @Field("storeCode") final String storeCode, @Field("itemCode") final String itemCode, @Field("fileData") String fileData);

    //Main SA

    @FormUrlEncoded
    @POST("http://api.store-service.example/api/Mobile/MainSummary")
    Single<Map<String, Object>> getMainSummary(@Header("CompanyID") final String companyId, @Field("storeCode") final String storeCode);

    /**
     * Same MainSummary endpoint as the Single method above; this variant also posts MNG_EMP_CODE,
     * the pattern most later Single and Flowable pairs follow.
     */
    @FormUrlEncoded
    @POST("http://api.store-service.example/api/Mobile/MainSummary")
    Flowable<Map<String, Object>> getMainSummaryFlowable(@Header("CompanyID") final String companyId, @Field("storeCode") final String storeCode, @Field("MNG_EMP_CODE") String empCode);

    /**
     * The SalesNow paths differ only in their last segment, DW, DD or MM, and take just the store
     * code with no date range, unlike the Sales report calls further down.
     */
    @FormUrlEncoded
    @POST("http://api.store-service.example/api/Mobile/SalesNow/DW")
    Single<Map<String, Object>> getSaleNowDW(@Header("CompanyID") final String companyId, @Field("store_Code") final String storeCode);

    @FormUrlEncoded
    @POST("http://api.store-service.example/api/Mobile/SalesNow/DW")
    Flowable<Map<String, Object>> getSaleNowDWFlowable(@Header("CompanyID") final String companyId, @Field("store_Code") final String storeCode, @Field("MNG_EMP_CODE") String empCode);

    @FormUrlEncoded
    @POST("http://api.store-service.example/api/Mobile/SalesNow/DD")
    Single<Map<String, Object>> getSaleNowDD(@Header("CompanyID") final String companyId, @Field("store_Code") final String storeCode);

    @FormUrlEncoded
    @POST("http://api.store-service.example/api/Mobile/SalesNow/DD")
    Flowable<Map<String, Object>> getSaleNowDDFlowable(@Header("CompanyID") final String companyId, @Field("store_Code") final String storeCode, @Field("MNG_EMP_CODE") String empCode);

    @FormUrlEncoded
    @POST("http://api.store-service.example/api/Mobile/SalesNow/MM")
    Single<Map<String, Object>> getSaleNowMM(@Header("CompanyID") final String companyId, @Field("store_Code") final String storeCode);

    @FormUrlEncoded
    @POST("http://api.store-service.example/api/Mobile/SalesNow/MM")
    Single<Map<String, Object>> getSaleNowMMFlowable(@Header("CompanyID") final String companyId, @Field("store_Code") final String storeCode, @Field("MNG_EMP_CODE") String empCode);


    /**
     * fDate and tDate go out as FR_HDATE and TO_HDATE strings exactly as given; nothing here
     * formats or checks them, so callers must supply the format the server expects.
     */
    @FormUrlEncoded
    @POST("http://api.store-service.example/api/Mobile/OrderCancel")
    Single<Map<String, Object>> getOrderCancel(@Header("CompanyID") final String companyId, @Field("store_Code") final String storeCode, @Field("FR_HDATE") final String fDate, @Field("TO_HDATE") String tDate, @Field("POS_CODE") String posCode);

    @FormUrlEncoded
    @POST("http://api.store-service.example/api/Mobile/OrderCancel")
    Flowable<Map<String, Object>> getOrderCancelFlowable(@Header("CompanyID") final String companyId, @Field("store_Code") final String storeCode, @Field("FR_HDATE") final String fDate, @Field("TO_HDATE") String tDate, @Field("POS_CODE") String posCode, @Field("MNG_EMP_CODE") String empCode);


    @FormUrlEncoded
    @POST("http://api.store-service.example/api/Mobile/OrderTableStatus")
    Single<Map<String, Object>> getOrderTableStatus(@Header("CompanyID") final String companyId, @Field("store_Code") final String storeCode);

    @FormUrlEncoded
    @POST("http://api.store-service.example/api/Mobile/OrderTableStatus")
    Flowable<Map<String, Object>> getOrderTableStatusFlowable(@Header("CompanyID") final String companyId, @Field("store_Code") final String storeCode, @Field("MNG_EMP_CODE") String empCode);

    //Main SE.

    //Item SA

    @FormUrlEncoded
    @POST("http://api.store-service.example/api/Mobile/SalesItem")
    Single<Map<String, Object>> getSalesItem(@Header("CompanyID") final String companyId, @Field("store_Code") final String storeCode, @Field("FR_HDATE") final String fDate, @Field("TO_HDATE") String tDate);

    @FormUrlEncoded
    @POST("http://api.store-service.example/api/Mobile/SalesItem")
    Flowable<Map<String, Object>> getSalesItemFlowable(@Header("CompanyID") final String companyId, @Field("store_Code") final String storeCode, @Field("FR_HDATE") final String fDate, @Field("TO_HDATE") String tDate, @Field("MNG_EMP_CODE") String empCode);

    @FormUrlEncoded
    @POST("http://api.store-service.example/api/Mobile/SalesItemRank")
    Single<Map<String, Object>> getSalesItemRank(@Header("CompanyID") final String companyId, @Field("store_Code") final String storeCode, @Field("FR_HDATE") final String fDate, @Field("TO_HDATE") String tDate);

    @FormUrlEncoded
    @POST("http://api.store-service.example/api/Mobile/SalesItemRank")
    Flowable<Map<String, Object>> getSalesItemRankFlowable(@Header("CompanyID") final String companyId, @Field("store_Code") final String storeCode, @Field("FR_HDATE") final String fDate, @Field("TO_HDATE") String tDate, @Field("MNG_EMP_CODE") String empCode);

    //Item SE.

    //Bill SA

    @FormUrlEncoded
    @POST("http://api.store-service.example/api/Mobile/SalesPayCard")
    Single<Map<String, Object>> getSalesPayCard(@Header("CompanyID") final String companyId, @Field("store_Code") final String storeCode, @Field("FR_HDATE") final String fDate, @Field("TO_HDATE") String tDate, @Field("POS_CODE") String posCode, @Field("APP_TYPE") String appType);

    /**
     * POS_CODE and APP_TYPE are passed through unchanged; a null argument removes that key from
     * the form rather than sending an empty value.
     */
    @FormUrlEncoded
    @POST("http://api.store-service.example/api/Mobile/SalesPayCard")
    Flowable<Map<String, Object>> getSalesPayCardFlowable(@Header("CompanyID") final String companyId, @Field("store_Code") final String storeCode, @Field("FR_HDATE") final String fDate, @Field("TO_HDATE") String tDate, @Field("POS_CODE") String posCode, @Field("APP_TYPE") String appType, @Field("MNG_EMP_CODE") String empCode);

    /**
     * Same parameter set as SalesPayCard, but posted to the SalesPayCash2 path.
     */
    @FormUrlEncoded
    @POST("http://api.store-service.example/api/Mobile/SalesPayCash2")
    Single<Map<String, Object>> getSalesPayCash2(@Header("CompanyID") final String companyId, @Field("store_Code") final String storeCode, @Field("FR_HDATE") final String fDate, @Field("TO_HDATE") String tDate, @Field("POS_CODE") String posCode, @Field("APP_TYPE") String appType);

    @FormUrlEncoded
    @POST("http://api.store-service.example/api/Mobile/SalesPayCash2")
    Flowable<Map<String, Object>> getSalesPayCash2Flowable(@Header("CompanyID") final String companyId, @Field("store_Code") final String storeCode, @Field("FR_HDATE") final String fDate, @Field("TO_HDATE") String tDate, @Field("POS_CODE") String posCode, @Field("APP_TYPE") String appType, @Field("MNG_EMP_CODE") String empCode);
    //Bill SE.

    @FormUrlEncoded
    @POST("http://api.store-service.example/api/Mobile/SaveToken")
    Single<Map<String, Object>> saveToken(@Header("CompanyID") final String companyId, @Field("id") final String id, @Field("token") final String token);

    /**
     * This endpoint uses the lowercase storecode key and a camel-case empCode, unlike MNG_EMP_CODE
     * in the report calls; the server sees exactly these keys.
     */
    @FormUrlEncoded
    @POST("http://api.store-service.example/api/Mobile/PushNotification")
    Single<Map<String, Object>> pushNotification(@Header("CompanyID") final String companyId, @Field("section") final String section, @Field("title") final String title, @Field("message") final String message
            , @Field("storecode") final String storeCode, @Field("push") final String push, @Field("empCode") String empCode);

    @FormUrlEncoded
    @POST("http://api.store-service.example/api/Mobile/NotificationList")
    Single<Map<String, Object>> getNotificationList(@Header("CompanyID") final String companyId, @Field("section") final String section
            , @Field("storeCode") final String storeCode, @Field("empCode") final String empCode, @Field("token") String token);

    @FormUrlEncoded
    @POST("http://api.store-service.example/api/Mobile/SalesMM")
    Single<Map<String, Object>> getSaleMM(@Header("CompanyID") final String companyId, @Field("store_Code") final String storeCode, @Field("FR_HDATE") final String fDate, @Field("TO_HDATE") String tDate);

    /**
     * Response here is the app's own model class from network.model, not Retrofit's Response. The
     * SalesMM, SalesHH, SalesDD and SalesDW Flowables decode into it with a list of row maps,
     * while their Single twins return untyped maps.
     */
    @FormUrlEncoded
    @POST("http://api.store-service.example/api/Mobile/SalesMM")
    Flowable<Response<List<Map<String, Object>>>> getSaleMMFlowable(@Header("CompanyID") final String companyId, @Field("store_Code") final String storeCode, @Field("FR_HDATE") final String fDate, @Field("TO_HDATE") String tDate, @Field("MNG_EMP_CODE") String empCode);

    @FormUrlEncoded
    @POST("http://api.store-service.example/api/Mobile/SalesHH")
    Single<Map<String, Object>> getSaleHH(@Header("CompanyID") final String companyId, @Field("store_Code") final String storeCode, @Field("FR_HDATE") final String fDate, @Field("TO_HDATE") String tDate);

    @FormUrlEncoded
    @POST("http://api.store-service.example/api/Mobile/SalesHH")
    Flowable<Response<List<Map<String, Object>>>> getSaleHHFlowable(@Header("CompanyID") final String companyId, @Field("store_Code") final String storeCode, @Field("FR_HDATE") final String fDate, @Field("TO_HDATE") String tDate, @Field("MNG_EMP_CODE") String empCode);


    @FormUrlEncoded
    @POST("http://api.store-service.example/api/Mobile/SalesDD")
    Single<Map<String, Object>> getSaleDD(@Header("CompanyID") final String companyId, @Field("store_Code") final String storeCode, @Field("FR_HDATE") final String fDate, @Field("TO_HDATE") String tDate);

    @FormUrlEncoded
    @POST("http://api.store-service.example/api/Mobile/SalesDD")
    Flowable<Response<List<Map<String, Object>>>> getSaleDDFlowable(@Header("CompanyID") final String companyId, @Field("store_Code") final String storeCode, @Field("FR_HDATE") final String fDate, @Field("TO_HDATE") String tDate, @Field("MNG_EMP_CODE") String empCode);


    @FormUrlEncoded
    @POST("http://api.store-service.example/api/Mobile/SalesDW")
    Single<Map<String, Object>> getSaleDW(@Header("CompanyID") final String companyId, @Field("store_Code") final String storeCode, @Field("FR_HDATE") final String fDate, @Field("TO_HDATE") String tDate);

    @FormUrlEncoded
    @POST("http://api.store-service.example/api/Mobile/SalesDW")
    Flowable<Response<List<Map<String, Object>>>> getSaleDWFlowable(@Header("CompanyID") final String companyId, @Field("store_Code") final String storeCode, @Field("FR_HDATE") final String fDate, @Field("TO_HDATE") String tDate, @Field("MNG_EMP_CODE") String empCode);


    @Multipart
    @POST("/api/Mobile/ItemImageUpload")
    Single<Map<String, Object>> upload(@Header("CompanyID") final String companyId
            , @Part("storeCode") RequestBody storeCode
            , @Part("itemCode") RequestBody itemCode
            , @Part MultipartBody.Part file);

    @FormUrlEncoded
    @POST("http://api.store-service.example/api/Mobile/SalesRefund")
    Single<Map<String, Object>> getSalesRefund(@Header("CompanyID") final String companyId, @Field("store_Code") final String storeCode, @Field("FR_HDATE") final String fDate, @Field("TO_HDATE") String tDate);

    /**
     * Unlike the SalesMM, SalesHH, SalesDD and SalesDW Flowables, this one keeps the untyped map
     * result.
     */
    @FormUrlEncoded
    @POST("http://api.store-service.example/api/Mobile/SalesRefund")
    Flowable<Map<String, Object>> getSalesRefundFlowable(@Header("CompanyID") final String companyId, @Field("store_Code") final String storeCode, @Field("FR_HDATE") final String fDate, @Field("TO_HDATE") String tDate, @Field("MNG_EMP_CODE") String empCode);

    /**
     * CHECK_LINK is sent as a plain string alongside the date range; the paged Flowable variant
     * below posts the same path with extra fields.
     */
    @FormUrlEncoded
    @POST("http://api.store-service.example/api/Mobile/SalesReceipt")
    Single<Map<String, Object>> getSalesReceipt(@Header("CompanyID") final String companyId, @Field("store_Code") final String storeCode, @Field("FR_HDATE") final String fDate, @Field("TO_HDATE") String tDate, @Field("CHECK_LINK") String checkLink);

    /**
     * Takes a single HDATE key instead of a range, filled from the fDate argument, plus lowercase
     * salenum and pos_code keys.
     */
    @FormUrlEncoded
    @POST("http://api.store-service.example/api/Mobile/SalesReceiptDetail")
    Single<Map<String, Object>> getSalesReceiptDetail(@Header("CompanyID") final String companyId, @Field("store_Code") final String storeCode, @Field("HDATE") final String fDate, @Field("salenum") String salenum, @Field("pos_code") String posCode);

    /**
     * Paged variant: AFTER and PAGESIZE are strings, so callers convert numbers themselves;
     * ResponsePaging carries the row list as its first type argument and a map as its second.
     */
    @FormUrlEncoded
    @POST("http://api.store-service.example/api/Mobile/SalesReceipt")
    Flowable<ResponsePaging<List<Map<String, Object>>, Map<String, Object>>> getSalesReceiptFlowable(@Header("CompanyID") final String companyId, @Field("store_Code") final String storeCode, @Field("FR_HDATE") final String fDate, @Field("TO_HDATE") String tDate, @Field("CHECK_LINK") String checkLink, @Field("MNG_EMP_CODE") String empCode, @Field("AFTER") String after, @Field("PAGESIZE") String pageSize);

    //Sales Summary
    @GET("http://api.store-service.example/api/Mobile/SalesSummary")
    Flowable<Response<List<Map<String, Object>>>> getSalesSummary(@Header("CompanyID") final String companyId, @Query("STORE_CODE") final String storeCode, @Query("FR_HDATE") final String fDate, @Query("TO_HDATE") String tDate);

    /**
     * Posts the SalesSummary path as a form body with MNG_EMP_CODE. The method above it is the
     * only GET in this interface and sends store and dates in the URL query string, so the two
     * differ in how the server receives the same values.
     */
    @FormUrlEncoded
    @POST("http://api.store-service.example/api/Mobile/SalesSummary")
    Flowable<Response<List<Map<String, Object>>>> getSalesSummaryFlowable(@Header("CompanyID") final String companyId, @Field("STORE_CODE") final String storeCode, @Field("FR_HDATE") final String fDate, @Field("TO_HDATE") String tDate, @Field("MNG_EMP_CODE") String empCode);

}
