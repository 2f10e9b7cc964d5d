/*
 * Declares the HTTP calls that Retrofit implements through the instance from RetrofitFactory.
 * Every method is a form-encoded POST whose target url is passed on each call and whose form
 * fields come from a string map. The return type decides which class Gson builds from the response
 * body. Each returned Call does nothing until it is executed or enqueued, and it can run only
 * once.
 */
package com.welrario.log.httprequests.retrofit.services;

import com.welrario.log.httprequests.mappedobjects.addnickname.AddNickname;
import com.welrario.log.httprequests.mappedobjects.addprofile.AddProfile;
import com.welrario.log.httprequests.mappedobjects.agreement.Agreement;
import com.welrario.log.httprequests.mappedobjects.auth.Auth;
import com.welrario.log.httprequests.mappedobjects.baseresponse.BaseResponse;
import com.welrario.log.httprequests.mappedobjects.clientserror.ClientErrors;
import com.welrario.log.httprequests.mappedobjects.deleteprofile.DeleteProfile;
import com.welrario.log.httprequests.mappedobjects.feed.ProfileList;
import com.welrario.log.httprequests.mappedobjects.packageinfo.PackagesInfo;
import com.welrario.log.httprequests.mappedobjects.paypal.PayPalPurchaseUrlResponse;
import com.welrario.log.httprequests.mappedobjects.purchaseresponse.PurchaseResponse;
import com.welrario.log.httprequests.mappedobjects.pushSwitch.PushNotificationSwitch;
import com.welrario.log.httprequests.mappedobjects.pushtoken.PushToken;
import com.welrario.log.httprequests.mappedobjects.statistics.Statistics;
import com.welrario.log.httprequests.mappedobjects.subscriptions.MotivatingKeywordResponse;
import com.welrario.log.httprequests.mappedobjects.subscriptions.MotivatingResponse;
import com.welrario.log.httprequests.mappedobjects.subscriptions.PaymentInfo;
import com.welrario.log.httprequests.mappedobjects.subscriptions.PromotionInfo;
import com.welrario.log.httprequests.mappedobjects.subscriptions.ReviewResponse;
import com.welrario.log.httprequests.mappedobjects.subscriptions.SubscriptionsInfo;
import com.welrario.log.httprequests.mappedobjects.test.ErrorsList;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface NetwaService {

	/**
	 * An absolute url replaces the base url set on the Retrofit builder, while a relative one is
	 * resolved against it. The getters of UrlManager build full urls of this kind. Each map entry
	 * becomes one form field, and Retrofit throws IllegalArgumentException for a null key or
	 * value.
	 */
	@POST
	@FormUrlEncoded
	Call<ProfileList> getFeed(@Url String url, @FieldMap Map<String, String> params);

	@POST
	@FormUrlEncoded
	Call<DeleteProfile> deleteProfile(@Url String url, @FieldMap Map<String, String> params);

	@POST
	@FormUrlEncoded
	Call<PushNotificationSwitch> pushSwitch(@Url String url, @FieldMap Map<String, String> params);

	@POST
	@FormUrlEncoded
	Call<Statistics> getStatistics(@Url String url, @FieldMap Map<String, String> params);

	@POST
	@FormUrlEncoded
	Call<PushToken> pushToken(@Url String url, @FieldMap Map<String, String> params);

	@POST
	@FormUrlEncoded
	Call<Auth> auth(@Url String url, @FieldMap Map<String, String> params);

	/**
	 * submitPurchase and restorePurchases share PurchaseResponse, so one response class describes
	 * both answers.
	 */
	@POST
	@FormUrlEncoded
	Call<PurchaseResponse> submitPurchase(@Url String url, @FieldMap Map<String, String> params);

	@POST
	@FormUrlEncoded
	Call<PurchaseResponse> restorePurchases(@Url String url, @FieldMap Map<String, String> params);

	@POST
	@FormUrlEncoded
	Call<PayPalPurchaseUrlResponse> getPayPalPurchaseUrl(@Url String url, @FieldMap Map<String, String> params);

	@POST
	@FormUrlEncoded
	Call<PackagesInfo> getPackagesInfo(@Url String url, @FieldMap Map<String, String> params);

	@POST
	@FormUrlEncoded
	Call<MotivatingResponse> requestDownloadAppReward(@Url String url, @FieldMap Map<String, String> params);

	@POST
	@FormUrlEncoded
	Call<ReviewResponse> requestReviewReward(@Url String url, @FieldMap Map<String, String> params);

	@POST
	@FormUrlEncoded
	Call<MotivatingKeywordResponse> requestKeywordReward(@Url String url, @FieldMap Map<String, String> params);

	@POST
	@FormUrlEncoded
	Call<Agreement> getAgreement(@Url String url, @FieldMap Map<String, String> params);

	/**
	 * updatePackageName, checkPurchaseAccess, sendPush, changeLicenseTime, changeMaxProfiles and
	 * sendClearMotivation all parse into plain BaseResponse. Any fields beyond those of
	 * BaseResponse are dropped.
	 */
	@POST
	@FormUrlEncoded
	Call<BaseResponse> updatePackageName(@Url String url, @FieldMap Map<String, String> params);

	@POST
	@FormUrlEncoded
	Call<BaseResponse> checkPurchaseAccess(@Url String url, @FieldMap Map<String, String> params);

	@POST
	@FormUrlEncoded
	Call<BaseResponse> sendPush(@Url String url, @FieldMap Map<String, String> params);

	/**
	 * ErrorsList holds the allErrors map on top of the BaseResponse fields.
	 */
	@POST
	@FormUrlEncoded
	Call<ErrorsList> getAllErrors(@Url String url, @FieldMap Map<String, String> params);

	@POST
	@FormUrlEncoded
	Call<BaseResponse> changeLicenseTime(@Url String url, @FieldMap Map<String, String> params);

	@POST
	@FormUrlEncoded
	Call<BaseResponse> changeMaxProfiles(@Url String url, @FieldMap Map<String, String> params);

	@POST
	@FormUrlEncoded
	Call<BaseResponse> sendClearMotivation(@Url String url, @FieldMap Map<String, String> params);

	/**
	 * ClientErrors is the parsed answer to a call whose fields go out in the same string map as
	 * every other call.
	 */
	@POST
	@FormUrlEncoded
	Call<ClientErrors> clientErrors(@Url String url, @FieldMap Map<String, String> params);

	@POST
	@FormUrlEncoded
	Call<AddProfile> addProfile(@Url String url, @FieldMap Map<String, String> params);

	@POST
	@FormUrlEncoded
	Call<AddNickname> addNickname(@Url String url, @FieldMap Map<String, String> params);

	@POST
	@FormUrlEncoded
	Call<SubscriptionsInfo> getProducts(@Url String url, @FieldMap Map<String, String> params);

	@POST
	@FormUrlEncoded
	Call<PromotionInfo> getPromotion(@Url String url, @FieldMap Map<String, String> params);

	/**
	 * deleteAll reuses DeleteProfile, the same type that deleteProfile returns.
	 */
	@POST
	@FormUrlEncoded
	Call<DeleteProfile> deleteAll(@Url String url, @FieldMap Map<String, String> params);

	@POST
	@FormUrlEncoded
	Call<PaymentInfo> getPaymentModuleInfo(@Url String url, @FieldMap Map<String, String> params);

	/**
	 * Parses into ProfileList, as getFeed does.
	 */
	@POST
	@FormUrlEncoded
	Call<ProfileList> test(@Url String url, @FieldMap Map<String, String> params);
}
