/*
 * Builds the endpoint urls the app sends requests to. Most getters join the base url, taken from
 * the App application object, with a fixed relative path, and add no separator between them. Two
 * getters do not use the base url: one returns social media text from a string resource and one
 * returns the support url constant. getBaseUrl is called every time a url is requested, so nothing
 * is cached and each result matches what App returns at that moment.
 */
package com.welrario.log.httprequests.urlmanager;

import android.content.Context;

import com.welrario.log.R;
import live.cupcake.android.netwa.App;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class NetwaUrlManager implements UrlManager {

	/**
	 * The paths fall into two groups, act/ endpoints and dev/ endpoints. Each path a getter
	 * returns is appended directly after the base url.
	 */
	private static final String STATISTICS_URL = "act/profileStats";
	private static final String FEED_URL = "act/feed";
	private static final String AUTH_URL = "act/1";
	private static final String ADD_TG = "act/addTG";
	private static final String ADD_WA = "act/addWA";
	private static final String ADD_VK = "act/addVK";
	private static final String DELETE_URL = "act/delete";
	private static final String DELETE_ALL_URL = "act/deleteAll";
	private static final String PUSHSWITCH_URL = "act/pushSwitch";
	private static final String ADD_NICKNAME = "act/addNickname";
	private static final String PRODUCTS_LIST_URL = "act/getAndroidProducts";
	private static final String PROMOTION_LIST_URL = "act/getPromotionProducts";
	private static final String PUSH_TOKEN_URL = "act/2";
	private static final String UPDATE_PACKAGE_NAME_URL = "act/updatePackageName";
	private static final String AGREEMENT_URL = "act/agreement";
	private static final String CHECK_PURCHASE_ACCESS = "act/purchaseAccess";
	private static final String ALERT_FATAL = "dev/showAlertFatal";
	private static final String ALERT_OK = "dev/showAlertOk";
	private static final String ALERT_URL = "dev/showAlertUrl";
	private static final String ALERT_URL_BUTTON = "dev/showAlertUrlButton";
	private static final String CLIENT_ERRORS = "act/saveAndroidError";
	private static final String PUSH_TEST_URL = "dev/sendPush";
	private static final String GET_ERROR_TEST_URL = "dev/getCustomError";
	private static final String GET_ALL_ERRORS_TEST_URL = "dev/getAllErrors";
	private static final String CHANGE_LICENSE_TIME_TEST_URL = "dev/changeLicenseTime";
	private static final String CHANGE_MAX_PROFILES_TEST_URL = "dev/changeMaxProfiles";
	private static final String RESTORE_SUBSCRIPTION_URL = "act/restoreAndroidPayment";
	private static final String BUY_SUBSCRIPTION_URL = "act/paymentAndroid";
	private static final String GET_PURCHASE_PAYPAL_URL = "act/getPurchaseUrl";
	private static final String GET_PACKAGES_INFO_URL = "act/getPackageInfo";
	private static final String CLEAR_MOTIVATING_TEST = "/dev/cleanUserTestPurchase";
	private static final String GET_PAYMENT_INFO = "act/getExternalPaymentModuleInfo";
	private static final String CLEAR_MOTIVATION = "dev/cleanUserTestPurchase";
	private static final String GET_REQUEST_REVIEW_REWARD_URL = "act/requestReviewReward";
	private static final String GET_REQUEST_MOTIVATION_KEYWORD_REWARD_URL = "act/checkMotivationKeywordAppIsDownloaded";
	private static final String GET_REQUEST_DOWNLOAD_APP_REWARD_URL = "act/checkMotivationAppIsDownloaded";
	/**
	 * Absolute url that getTechSupportUrl returns as it is, unaffected by the base url.
	 */
	private static final String TECH_SUPPORT = "http://support.example/AndroidSupport";
	/**
	 * getBaseUrl casts this context's application context to App. If the application object is
	 * some other class, that cast throws ClassCastException.
	 */
	@RootContext
	Context context;

	@Override
	public String getBaseUrl() {
		return ((App) context.getApplicationContext()).getBaseUrl();
	}

	@Override
	public String getStatisticsUrl() {
		return getBaseUrl() + STATISTICS_URL;
	}

	@Override
	public String getFeedUrl() {
		return getBaseUrl() + FEED_URL;
	}

	@Override
	public String getTGUrl() {
		return getBaseUrl() + ADD_TG;
	}

	@Override
	public String getWAUrl() {
		return getBaseUrl() + ADD_WA;
	}

	@Override
	public String getVKUrl() {
		return getBaseUrl() + ADD_VK;
	}

	@Override
	public String getDeleteUrl() {
		return getBaseUrl() + DELETE_URL;
	}

	@Override
	public String getDeleteAllUrl() {
		return getBaseUrl() + DELETE_ALL_URL;
	}

	@Override
	public String getPushSwitchUrl() {
		return getBaseUrl() + PUSHSWITCH_URL;
	}

	@Override
	public String getAddNicknameUrl() {
		return getBaseUrl() + ADD_NICKNAME;
	}

	/**
	 * Not built from the base url. The text comes from a string resource, so Android picks the
	 * variant that matches the current configuration.
	 */
	@Override
	public String getSocialMediaUrl() {
		return context.getString(R.string.we_in_social_networks);
	}

	@Override
	public String getAuthUrl() {
		return getBaseUrl() + AUTH_URL;
	}

	@Override
	public String getProductsListUrl() {
		return getBaseUrl() + PRODUCTS_LIST_URL;
	}

	@Override
	public String getPromotionListUrl() {
		return getBaseUrl() + PROMOTION_LIST_URL;
	}

	@Override
	public String getPushTokenUrl() {
		return getBaseUrl() + PUSH_TOKEN_URL;
	}

	@Override
	public String getUpdatePackageNameUrl() {
		return getBaseUrl() + UPDATE_PACKAGE_NAME_URL;
	}

	@Override
	public String getCheckPurchaseAccess() {
		return getBaseUrl() + CHECK_PURCHASE_ACCESS;
	}

	@Override
	public String getAgreementUrl() {
		return getBaseUrl() + AGREEMENT_URL;
	}

	/**
	 * The four alert getters and the test getters further down all use dev/ paths under the same
	 * base url.
	 */
	@Override
	public String getAlertFatalUrl() {
		return getBaseUrl() + ALERT_FATAL;
	}

	@Override
	public String getAlertOkUrl() {
		return getBaseUrl() + ALERT_OK;
	}

	@Override
	public String getAlertUrlUrl() {
		return getBaseUrl() + ALERT_URL;
	}

	@Override
	public String getAlertUrlButtonUrl() {
		return getBaseUrl() + ALERT_URL_BUTTON;
	}

	@Override
	public String getClientErrorsUrl() {
		return getBaseUrl() + CLIENT_ERRORS;
	}

	@Override
	public String getPushTestUrl() {
		return getBaseUrl() + PUSH_TEST_URL;
	}

	@Override
	public String getErrorTestUrl() {
		return getBaseUrl() + GET_ERROR_TEST_URL;
	}

	@Override
	public String getAllErrorsUrl() {
		return getBaseUrl() + GET_ALL_ERRORS_TEST_URL;
	}

	@Override
	public String getChangeLicenseTimeUrl() {
		return getBaseUrl() + CHANGE_LICENSE_TIME_TEST_URL;
	}

	@Override
	public String getChangeMaxProfilesUrl() {
		return getBaseUrl() + CHANGE_MAX_PROFILES_TEST_URL;
	}

	@Override
	public String getRestoreProductsUrl() {
		return getBaseUrl() + RESTORE_SUBSCRIPTION_URL;
	}

	@Override
	public String getSubmitProductUrl() {
		return getBaseUrl() + BUY_SUBSCRIPTION_URL;
	}

	@Override
	public String getPurchaseUrl() {
		return getBaseUrl() + GET_PURCHASE_PAYPAL_URL;
	}

	@Override
	public String getPackagesInfoUrl() {
		return getBaseUrl() + GET_PACKAGES_INFO_URL;
	}

	/**
	 * Despite its name this only returns the url for the dev clean path, and no request is sent
	 * here.
	 */
	@Override
	public String sendClearMotivationProducts() {
		return getBaseUrl() + CLEAR_MOTIVATION;
	}

	/**
	 * Returns the url of the payment module info endpoint, not payment data itself.
	 */
	@Override
	public String getPaymentInfo() {
		return getBaseUrl() + GET_PAYMENT_INFO;
	}

	@Override
	public String getRequestReviewRewardUrl() {
		return getBaseUrl() + GET_REQUEST_REVIEW_REWARD_URL;
	}

	@Override
	public String getRequestKeywordRewardUrl() {
		return getBaseUrl() + GET_REQUEST_MOTIVATION_KEYWORD_REWARD_URL;
	}

	/**
	 * Returns the url for the checkMotivationAppIsDownloaded path, like the other getters.
	 */
	@Override
	public String getRequestDownloadApp() {
		return getBaseUrl() + GET_REQUEST_DOWNLOAD_APP_REWARD_URL;
	}

	@Override
	public String getTechSupportUrl() {
		return TECH_SUPPORT;
	}
}
