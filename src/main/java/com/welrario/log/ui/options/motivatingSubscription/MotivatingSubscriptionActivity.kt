/*
 * Lists reward promotions from the server and walks the user through three reward flows (in-app
 * keyword, app download, store review), each ending in a reward request and a granted or failure
 * dialog. getPromotionList fills the RecyclerView, and a tap in the adapter calls
 * onMotivatingItemClick, which opens the matching dialog and remembers the tapped item in
 * reviewPromotionItem. Download and review flows leave the app through startReview and queue their
 * follow-up in requestType, which onResume runs once when the user comes back. Every request
 * writes productId and jwt into the shared argManager just before it is queued on asyncManager.
 */
package com.welrario.log.ui.options.motivatingSubscription

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.SystemClock
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.TextView

import com.tbruyelle.rxpermissions2.RxPermissions
import com.welrario.log.R
import com.welrario.log.async.asynccommand.RetrofitCommand
import com.welrario.log.async.asyncui.AsyncActivity
import com.welrario.log.common.InfoRetriever
import com.welrario.log.errorbuilder.ErrorBuilder
import com.welrario.log.errorbuilder.apperror.config.ConfigurationError
import com.welrario.log.httprequests.apimethods.billing.PromotionApiMethod
import com.welrario.log.httprequests.apimethods.billing.RequestDownloadAppRewardApiMethod
import com.welrario.log.httprequests.apimethods.billing.RequestKeywordRewardApiMethod
import com.welrario.log.httprequests.apimethods.billing.RequestReviewRewardApiMethod
import com.welrario.log.httprequests.argsmanager.DefaultArgManager
import com.welrario.log.httprequests.callbacks.ServerError
import com.welrario.log.httprequests.callbacks.ServerResponseCallback
import com.welrario.log.httprequests.mappedobjects.subscriptions.MotivatingKeyword
import com.welrario.log.httprequests.mappedobjects.subscriptions.MotivatingKeywordResponse
import com.welrario.log.httprequests.mappedobjects.subscriptions.MotivatingResponse
import com.welrario.log.httprequests.mappedobjects.subscriptions.Motivation
import com.welrario.log.httprequests.mappedobjects.subscriptions.PromotionInfo
import com.welrario.log.httprequests.mappedobjects.subscriptions.PromotionWireframe
import com.welrario.log.httprequests.mappedobjects.subscriptions.ReviewResponse
import com.welrario.log.httprequests.mappedobjects.subscriptions.SubscriptionResponseItem
import com.welrario.log.ui.common.DebouncedOnClickListener
import com.welrario.log.ui.common.command.Command
import com.welrario.log.ui.common.loadingpage.Loadable
import com.welrario.log.ui.common.loadingpage.LoadingScreenManager
import com.welrario.log.ui.options.utils.CustomAlertDialog
import com.welrario.log.ui.profilelist.list.callbacks.OnDoubleClickController

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import live.cupcake.android.netwa.core.infrastructure.container.ContainerActivity

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.UiThread

/**
 * Implements the adapter's item-click listener, Loadable for the loading overlay and
 * OnDoubleClickController, which the adapter uses to throttle taps through isClickAllowed.
 */
@SuppressLint("Registered")
@EActivity(R.layout.activity_motivating_subscribtion)
open class MotivatingSubscriptionActivity : AsyncActivity(), MotivatingSubscriptionAdapter.MotivatingListItemClickListener,
        Loadable, OnDoubleClickController {

    /**
     * Shared argument holder: each request overwrites its "productId" and "jwt" entries right
     * before queuing, so a request uses whatever values were set last.
     */
    @Bean
    lateinit var argManager: DefaultArgManager

    @Bean
    lateinit var getPromotionApiMethod: PromotionApiMethod

    @Bean
    lateinit var loadingScreenManager: LoadingScreenManager

    @Bean
    lateinit var requestDownloadAppRewardApiMethod: RequestDownloadAppRewardApiMethod

    @Bean
    lateinit var requestKeywordRewardApiMethod: RequestKeywordRewardApiMethod

    @Bean
    lateinit var requestReviewRewardApiMethod: RequestReviewRewardApiMethod

    /**
     * Looked up through findViewById on every access instead of being cached, so it resolves
     * against the current content view.
     */
    private val motivatingSubscriptionList: RecyclerView get() = findViewById(R.id.motivatingSubscriptionList)
    private val empty_text: View get() = findViewById(R.id.empty_text)

    private var adapter: MotivatingSubscriptionAdapter? = null

    /**
     * Filled only by setPromotionList, when a response has at least one item.
     */
    private var promotionList: List<SubscriptionResponseItem> = arrayListOf()
    /**
     * Review dialog texts and minReviewTime. While it is null, showReviewRulesDialog and
     * showThresholdNotPassedDialog return without showing anything.
     */
    internal var promotionWireframe: PromotionWireframe? = null
    /**
     * Button texts for the download dialog. While it is null, showMotivationRewardFailure shows
     * nothing.
     */
    internal var motivationInfo: Motivation? = null

    private var motivationKeywordInfo: MotivatingKeyword? = null
    private var reviewAlertDialog: AlertDialog? = null
    private var motivationAlertDialog: AlertDialog? = null
    private var motivationKeywordAlertDialog: CustomAlertDialog? = null

    /**
     * True from startReview until setActivityStateResumed consumes it; onPause records pauseTime
     * only while it is set.
     */
    private var reviewChallengeModeEnabled = false
    private var ignoreGooglePlayQuery: Boolean = false
    /**
     * Compared directly against the elapsed milliseconds between pause and resume.
     */
    private var minReviewTime: Long = 0
    /**
     * Zero means no pause has been recorded since the review flow started.
     */
    private var pauseTime: Long = 0

    /**
     * Uptime of the last accepted tap, shared by isClickAllowed and onClick.
     */
    private var lastTimeClick: Long = 0
    private var idToken: String? = null

    /**
     * The item last tapped in onMotivatingItemClick. Deferred requests read it when they run, not
     * when they are queued.
     */
    internal var reviewPromotionItem: SubscriptionResponseItem? = null

    /**
     * One-shot follow-up run by onResume and then cleared, so a queued reward request or review
     * check runs once per return to the screen.
     */
    internal var requestType: (() -> Unit)? = null

    /**
     * Without a user ID the screen hands off to the sign-in (ContainerActivity) and finishes,
     * and any deferred requestType is dropped without running.
     */
    override fun onResume() {
        // && binds tighter than ||, so a user ID equal to "UNKNOWN" redirects whatever the
        // permission state, while an empty ID redirects only when the storage permission is
        // granted.
        super.onResume()
        val rxPermissions = RxPermissions(this)
        if (rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && TextUtils.isEmpty(InfoRetriever.getUserID()) || InfoRetriever.getUserID() == "UNKNOWN") {
            startActivity(Intent(this, ContainerActivity::class.java))
            finish()
        } else {
            requestType?.invoke()
            // Cleared after running, so a later resume does not repeat the same request.
            requestType = null
        }
    }

    override fun onMotivatingItemClick(item: SubscriptionResponseItem, position: Int) {
        // Types are compared with the companion constants. An item whose type matches none of them
        // does nothing and leaves reviewPromotionItem unchanged.
        if (item.type == MOTIVATION_KEYWORD) {
            // The keyword dialog is offered only outside landscape; onConfigurationChanged also
            // closes it when the device turns to landscape.
            if (resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) {
                showMotivationKeywordAlert(item)
                reviewPromotionItem = item
            } else {
                ErrorBuilder(ConfigurationError(1, this)).setDisplayable(this).build()
            }
        } else if (item.type == REVIEW) {
            showReviewRulesDialog(promotionWireframe, item)
            reviewPromotionItem = item
        } else if (item.type == MOTIVATION) {
            showMotivationAlert(motivationInfo, item)
            reviewPromotionItem = item
        }

    }

    /**
     * Builds a fresh CustomAlertDialog on every call, replacing the stored reference. The confirm
     * button sends the keyword reward request, and the dialog is closed only by the success
     * callback.
     */
    private fun showMotivationKeywordAlert(item: SubscriptionResponseItem) {
        motivationKeywordAlertDialog = CustomAlertDialog(this)
        // The window feature has to be requested before setContentView, because Android rejects
        // feature requests once content has been added.
        motivationKeywordAlertDialog!!.window?.requestFeature(Window.FEATURE_NO_TITLE)
        motivationKeywordAlertDialog!!.setContentView(R.layout.custom_alertdialog_view)
        motivationKeywordAlertDialog!!.setMotivationKeywordInfo(motivationKeywordInfo)
        motivationKeywordAlertDialog!!.setTitleText(item.messageHeader)
        motivationKeywordAlertDialog!!.setIconAndKeyword(item.icon, item.keyword)
        motivationKeywordAlertDialog!!.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val button = motivationKeywordAlertDialog!!.findViewById<Button>(R.id.confirm_btn)
        // 500 ms debounce, so a rapid double tap on confirm sends one keyword request.
        button?.setOnClickListener(object : DebouncedOnClickListener(500) {
            override fun onDebouncedClick(v: View) {
                requestMotivationKeywordReward(item)

            }
        })

        motivationKeywordAlertDialog!!.show()
    }

    /**
     * Positive button opens the store link and queues requestDownloadAppReward for the next
     * resume. The reward is requested only after the user leaves for the store and comes back.
     */
    internal fun showMotivationAlert(motivationInfo: Motivation?, item: SubscriptionResponseItem?) {
        motivationAlertDialog = AlertDialog.Builder(this)
                .setTitle(item?.messageHeader)
                .setMessage(item?.messageBody)
                .setNegativeButton(motivationInfo?.cancel) { dialog, _ -> dialog.dismiss() }
                .setPositiveButton(motivationInfo?.nextButtontext) { _, _ ->
                    startReview(item?.url)
                    // Assigned after startReview has launched the store; that activity only starts
                    // once this handler returns, so the lambda is in place before onResume runs
                    // again.
                    requestType = {
                        requestDownloadAppReward(reviewPromotionItem)
                    }
                }.create()
        motivationAlertDialog!!.show()
    }

    /**
     * On success the granted dialog is shown, and on failure the retry dialog. setShowError(false)
     * leaves error display to those two dialogs.
     */
    internal fun requestDownloadAppReward(productId: SubscriptionResponseItem?) {
        argManager.setArgs("productId", productId?.productId)
        argManager.setArgs("jwt", idToken)

        requestDownloadAppRewardApiMethod.setServerResponseCallback(object : ServerResponseCallback<MotivatingResponse>(this) {
            override fun onResponse(data: MotivatingResponse) {
                showMotivationRewardGrantedDialog(data)
            }

            override fun onFailure(error: ServerError?) {
                showMotivationRewardFailure(error)
            }
        }.setShowError(false))
        asyncManager.addAndRun(RetrofitCommand(requestDownloadAppRewardApiMethod, argManager))
    }

    /**
     * Closes the download prompt and shows the licence text with its expiry. Closing this dialog
     * with OK or cancelling it both reload the promotion list.
     */
    private fun showMotivationRewardGrantedDialog(motivationInfo: MotivatingResponse) {
        motivationAlertDialog?.dismiss()
        val dateFormat: SimpleDateFormat = SimpleDateFormat("dd.MM.yy HH:mm:ss", Locale.getDefault())
        // licenseExpires is multiplied by 1000 before being passed to Date, which takes
        // milliseconds; for example, 90 becomes 90000 ms.
        val time: Long = motivationInfo.license.licenseExpires * 1000
        val formattedTime = getString(R.string.subscription_restored_message, dateFormat.format(Date(time)))
        val alertDialog = AlertDialog.Builder(this)
                .setTitle(R.string.subscription_granted_title)
                .setMessage(motivationInfo.license.licenseText + ". \n" + formattedTime + ".")
                .setPositiveButton(R.string.ok) { dialog, _ ->
                    dialog.dismiss()
                    getPromotionList()
                }
                .create()
        alertDialog.show()
        // The title view is looked up after show(), once the dialog's views exist. The safe call
        // skips resizing if no title view is found.
        val alertTitle = alertDialog.findViewById<TextView>(android.R.id.title)
        alertTitle?.textSize = 40f
        alertDialog.setOnCancelListener { getPromotionList() }
    }

    /**
     * Retry re-queues the download reward request and reopens the download prompt, so the user
     * goes through the store again before the next attempt. Cancel reloads the list.
     */
    private fun showMotivationRewardFailure(error: ServerError?) {
        if (motivationInfo == null) {
            return
        }
        motivationAlertDialog?.dismiss()
        val builder = AlertDialog.Builder(this)
        builder.setMessage(error?.errorResponse?.errorMsg)
                .setNegativeButton(android.R.string.cancel) { dialog, _ ->
                    getPromotionList()
                    dialog.dismiss()
                }
                .setPositiveButton(R.string.retryButton) { _, _ ->
                    requestType = {
                        requestDownloadAppReward(reviewPromotionItem)
                    }
                    showMotivationAlert(motivationInfo, reviewPromotionItem)
                }
                .create().show()
    }

    // The review reward is requested only if the user stayed away from the app longer than the minimum review time
    internal fun setActivityStateResumed() {
        if (reviewChallengeModeEnabled) {
            val reviewTime = System.currentTimeMillis() - pauseTime
            if (pauseTime > 0 && reviewTime > minReviewTime) {
                requestReviewReward(reviewPromotionItem)
            } else {
                showThresholdNotPassedDialog(null)
            }
            // The flag and timestamp are reset whatever the outcome, so each store visit is judged
            // once.
            reviewChallengeModeEnabled = false
            pauseTime = 0
        }
    }

    /**
     * Unlike the download and review flows, the keyword request is sent immediately without
     * leaving the app. It takes a non-null item straight from the dialog's click handler.
     */
    private fun requestMotivationKeywordReward(productId: SubscriptionResponseItem) {
        argManager.setArgs("productId", productId.productId)
        argManager.setArgs("jwt", idToken)
        requestKeywordRewardApiMethod.setServerResponseCallback(object : ServerResponseCallback<MotivatingKeywordResponse>(this) {
            override fun onResponse(data: MotivatingKeywordResponse) {
                showKeywordRewardGranted(data)
                // The keyword dialog stays open on failure so the user can try again from it.
                motivationKeywordAlertDialog?.dismiss()
            }

            override fun onFailure(error: ServerError?) = showKeywordRewardFailure(error)
        }.setShowError(false))
        asyncManager.addAndRun(RetrofitCommand(requestKeywordRewardApiMethod, argManager))
    }

    private fun showKeywordRewardGranted(motivationKeywordInfo: MotivatingKeywordResponse) {
        val dateFormat: SimpleDateFormat = SimpleDateFormat("dd.MM.yy HH:mm:ss", Locale.getDefault())
        val time: Long = motivationKeywordInfo.license.licenseExpires * 1000
        val formattedTime = getString(R.string.subscription_restored_message, dateFormat.format(Date(time)))
        val alertDialog = AlertDialog.Builder(this)
                .setTitle(R.string.subscription_granted_title)
                .setMessage(motivationKeywordInfo.license.licenseText + ". \n" + formattedTime + ".")
                .setPositiveButton(R.string.ok) { dialog, _ ->
                    dialog.dismiss()
                    getPromotionList()
                }
                .create()
        alertDialog.show()
        alertDialog.setOnCancelListener { getPromotionList() }
    }

    /**
     * Shows only the server's error message with a single OK button; the keyword dialog underneath
     * stays open for another attempt.
     */
    private fun showKeywordRewardFailure(error: ServerError?) {
        val builder = AlertDialog.Builder(this)
        builder.setMessage(error?.errorResponse?.errorMsg)
                .setPositiveButton(R.string.okWithCapital) { dialog, _ -> dialog.dismiss() }
                .create().show()
    }

    /**
     * A failure goes to the same dialog as a too-short absence, but with the server's message in
     * place of the wireframe text.
     */
    private fun requestReviewReward(productId: SubscriptionResponseItem?) {
        argManager.setArgs("productId", productId?.productId)
        argManager.setArgs("jwt", idToken)
        requestReviewRewardApiMethod.setServerResponseCallback(object : ServerResponseCallback<ReviewResponse>(this) {
            override fun onResponse(data: ReviewResponse) {
                showRewardGrantedDialog(data)
            }

            override fun onFailure(error: ServerError?) {
                showThresholdNotPassedDialog(error)
            }
        }.setShowError(false))
        asyncManager.addAndRun(RetrofitCommand(requestReviewRewardApiMethod, argManager))
    }

    /**
     * Same layout as the download granted dialog but without resizing the title. Its parameter
     * holds a ReviewResponse despite its name.
     */
    fun showRewardGrantedDialog(promotionWireframe: ReviewResponse) {
        reviewAlertDialog?.dismiss()
        val dateFormat: SimpleDateFormat = SimpleDateFormat("dd.MM.yy HH:mm:ss", Locale.getDefault())
        val time: Long = promotionWireframe.license.licenseExpires * 1000
        val formattedTime = getString(R.string.subscription_restored_message, dateFormat.format(Date(time)))
        val alertDialog = AlertDialog.Builder(this)
                .setTitle(R.string.subscription_granted_title)
                .setMessage(promotionWireframe.license.licenseText + ". \n" + formattedTime + ".")
                .setPositiveButton(R.string.ok) { dialog, _ ->
                    dialog.dismiss()
                    getPromotionList()
                }
                .create().apply {
                    show()
                    setOnCancelListener { getPromotionList() }
                }
    }

    /**
     * A null error means the absence was too short and the wireframe's negativeResponse is shown;
     * otherwise the server's error message is used. Retry reopens the review rules so the user
     * visits the store again.
     */
    private fun showThresholdNotPassedDialog(error: ServerError?) {
        if (promotionWireframe == null) {
            return
        }
        reviewAlertDialog?.dismiss()
        val message: String? = promotionWireframe?.negativeResponse
        val customMessage: String? = error?.errorResponse?.errorMsg
        val builder = AlertDialog.Builder(this)
        builder.setMessage(if (error == null) message else customMessage)
                .setNegativeButton(android.R.string.cancel) { dialog, _ ->
                    getPromotionList()
                    dialog.dismiss()
                }
                .setPositiveButton(R.string.retryButton) { _, _ ->
                    showReviewRulesDialog(promotionWireframe, reviewPromotionItem)
                    // Set after showReviewRulesDialog returns. Its own positive button sets the
                    // same lambda again when pressed.
                    requestType = {
                        setActivityStateResumed()
                    }
                }
                .create().show()
    }

    /**
     * Returns silently before the promotion list has loaded. The positive button starts a review
     * and queues setActivityStateResumed to measure the absence on return.
     */
    internal fun showReviewRulesDialog(promotionWireframe: PromotionWireframe?, item: SubscriptionResponseItem?) {
        if (promotionWireframe == null) {
            return
        }

        reviewAlertDialog = AlertDialog.Builder(this)
                .setTitle(item?.messageHeader)
                .setMessage(item?.messageBody)
                .setNegativeButton(promotionWireframe.cancelButtonText) { dialog, _ -> dialog.dismiss() }
                .setPositiveButton(promotionWireframe.nextButtonText) { _, _ ->
                    startReview(item?.url)
                    requestType = {
                        setActivityStateResumed()
                    }
                }.create()
        reviewAlertDialog!!.show()
    }

    /**
     * Each successful reload replaces every cached dialog source and builds a new adapter, so the
     * list always reflects the latest response.
     */
    @SuppressLint("NewApi")
    private fun setPromotionList(data: PromotionInfo) {
        promotionList = data.items
        promotionWireframe = data.information.promotionWireframe
        motivationInfo = data.information.motivationInfo
        motivationKeywordInfo = data.information.motivationKeywordInfo
        ignoreGooglePlayQuery = data.isIgnoreGooglePlayQuery
        // Read from data.information.promotionWireframe directly rather than the
        // promotionWireframe field assigned just above.
        minReviewTime = data.information.promotionWireframe.minReviewTime
        adapter = MotivatingSubscriptionAdapter(data, this)
        adapter?.setDoubleClickController(this)
        motivatingSubscriptionList.adapter = adapter
    }

    /**
     * Sets the review flag before leaving, so the onPause that follows records pauseTime.
     * setPackage restricts the VIEW intent to the Play Store app, and startActivity throws if that
     * app cannot handle it.
     */
    private fun startReview(googlePlayLink: String?) {
        reviewChallengeModeEnabled = true
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(googlePlayLink)
        intent.setPackage("com.android.vending")
        startActivity(intent)
    }

    @AfterViews
    protected fun initRecycler() {
        // The token from the launching intent is attached as "jwt" to every request on this
        // screen.
        idToken = intent.getStringExtra("jwt")
        motivatingSubscriptionList.layoutManager = LinearLayoutManager(this)
    }

    @AfterViews
    protected fun getPromotionList() {
        showLoad()
        getPromotionApiMethod.setServerResponseCallback(object : ServerResponseCallback<PromotionInfo>(this) {
            override fun onResponse(data: PromotionInfo) {
                // With a null or empty item list, only the empty view is shown; the previous
                // adapter and cached info stay in place.
                if (data.items == null || data.items.size == 0) {
                    showEmptyView(true)
                } else {
                    showEmptyView(false)
                    setPromotionList(data)
                }
                hideLoad()
            }

            // Errors are left to the callback's default handling and the Loadable set just below;
            // nothing is shown here.
            override fun onFailure(error: ServerError?) {}
        }.setLoadable(this))
        argManager.setArgs("jwt", idToken)
        asyncManager.addAndRun(RetrofitCommand(getPromotionApiMethod, argManager))
    }

    /**
     * The two views are always toggled together, so exactly one of them is visible.
     */
    private fun showEmptyView(show: Boolean) {
        if (show) {
            empty_text.visibility = View.VISIBLE
            motivatingSubscriptionList.visibility = View.GONE
        } else {
            motivatingSubscriptionList.visibility = View.VISIBLE
            empty_text.visibility = View.GONE
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig != null && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            motivationKeywordAlertDialog?.dismiss()
        }
    }

    @Click(R.id.backButton)
    fun onBackButtonClicked() {
        onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        // Records the time the app was left during a review flow; setActivityStateResumed measures
        // the absence from it.
        setActivityStatePaused()
    }

    private fun setActivityStatePaused() {
        if (reviewChallengeModeEnabled) {
            pauseTime = System.currentTimeMillis()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Must run after super.onBackPressed() finishes the activity so that the slide animation
        // replaces the default exit transition.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    @UiThread
    override fun showLoad() {
        // Adds the loading fragment into the placeholder inside the root view; hideLoad closes it.
        loadingScreenManager.addLoadingFragment(R.id.loadingPlaceholder, R.id.motivatedRootView)
    }

    @UiThread
    override fun hideLoad() {
        loadingScreenManager.closeLoadingFragment()
    }

    /**
     * Accepts a tap only if more than 500 ms of uptime have passed since the last accepted tap or
     * onClick. For example, with the last tap at 1000, a tap at 1400 (gap 400) is refused and
     * leaves lastTimeClick unchanged, while a tap at 1600 (gap 600) is accepted and stored.
     */
    override fun isClickAllowed(): Boolean {
        val thisTimeClick = SystemClock.uptimeMillis()
        if (Math.abs(thisTimeClick - lastTimeClick) > 500) {
            lastTimeClick = thisTimeClick
            return true
        }
        return false
    }

    override fun onClick() {
        // Restarts the 500 ms window without checking it, so isClickAllowed refuses taps for the
        // next 500 ms.
        lastTimeClick = SystemClock.uptimeMillis()
    }

    override fun onLoadHided() {}

    override fun getLoadableCommand(): Command? = null

    /**
     * Values compared against SubscriptionResponseItem.type in onMotivatingItemClick.
     */
    companion object {
        const val REVIEW = "review"
        const val MOTIVATION_KEYWORD = "motivationKeyword"
        const val MOTIVATION = "motivation"
    }
}
