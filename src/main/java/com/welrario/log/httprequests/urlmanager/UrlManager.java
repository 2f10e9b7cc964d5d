/*
 * Contract for getting destination urls as strings. Every method takes no argument and returns the
 * url, or for social media the text, of one destination. Callers can therefore pick the target of
 * a request without knowing how it is built. NetwaUrlManager implements it by joining a base url
 * with fixed relative paths.
 */
package com.welrario.log.httprequests.urlmanager;

public interface UrlManager {

	/**
	 * In NetwaUrlManager, most other getters put this value in front of their paths.
	 */
	String getBaseUrl();

	String getStatisticsUrl();

	String getFeedUrl();

	String getTGUrl();

	String getWAUrl();

	String getVKUrl();

	String getDeleteUrl();

	String getDeleteAllUrl();

	String getPushSwitchUrl();

	String getAddNicknameUrl();

	String getSocialMediaUrl();

	String getAuthUrl();

	String getProductsListUrl();

	String getPromotionListUrl();

	String getPushTokenUrl();

	String getUpdatePackageNameUrl();

	String getCheckPurchaseAccess();

	String getAgreementUrl();

	String getAlertFatalUrl();

	String getAlertOkUrl();

	String getAlertUrlUrl();

	String getAlertUrlButtonUrl();

	String getClientErrorsUrl();

	String getPushTestUrl();

	String getErrorTestUrl();

	String getAllErrorsUrl();

	String getChangeLicenseTimeUrl();

	String getChangeMaxProfilesUrl();

	String getRestoreProductsUrl();

	String getSubmitProductUrl();

	String getPurchaseUrl();

	String getPackagesInfoUrl();

	String sendClearMotivationProducts();

	String getPaymentInfo();

	String getRequestReviewRewardUrl();

	String getRequestKeywordRewardUrl();

	String getRequestDownloadApp();

	String getTechSupportUrl();
}
