/*
 * Builds the personal-area dialog, which shows the SDK version, an upgrade entry and entries for
 * the real-name query, red envelopes, customer service and privacy. onLoadData fetches a FAQ
 * response whose URLs decide whether the query and service entries appear. onBindView finds the
 * views and wires their click handlers. Every onResume runs bindData, which starts an upgrade
 * check and loads account info for the real-name status. The upgrade entry acts as a small state
 * machine over hasCheckUpdate and mUpgradeInfo, and mFaqResp is cached so the query click can skip
 * a second request.
 */
package com.nearme.gamecenter.sdk.operation.home.mine.fragment

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.nearme.gamecenter.sdk.base.IDataCallback
import com.nearme.gamecenter.sdk.base.ResultCallback
import com.nearme.gamecenter.sdk.base.click.MultiClickListener
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity
import com.nearme.gamecenter.sdk.base.widget.SansTextView
import com.nearme.gamecenter.sdk.framework.R as FrameworkR
import com.nearme.gamecenter.sdk.framework.callback.login.LoginCallback
import com.nearme.gamecenter.sdk.framework.cloud.CloudConfigImpl
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface
import com.nearme.gamecenter.sdk.framework.interactive.privacy.IPrivacyPolicy
import com.belraren.ServiceLocator
import com.nearme.gamecenter.sdk.framework.router.activity.ActivityRouter
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager
import com.nearme.gamecenter.sdk.framework.oaps.FAQOapsUtils
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper
import com.nearme.gamecenter.sdk.framework.ui.feedback.clickfeedback.ClickFeedbackFactory
import com.nearme.gamecenter.sdk.framework.ui.feedback.clickfeedback.ClickFeedbackTarget
import com.nearme.gamecenter.sdk.framework.ui.fragment.subclass.AbstractDialogFragment
import com.nearme.gamecenter.sdk.framework.update.UpgradeHelper
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper
import com.nearme.gamecenter.sdk.framework.utils.StatusCheck
import com.nearme.gamecenter.sdk.framework.utils.ToastUtil
import com.nearme.gamecenter.sdk.framework.GameFrameworkConfig
import com.nearme.gamecenter.sdk.operation.R
import com.nearme.gamecenter.sdk.operation.request.FaqRequest
import com.oppo.game.sdk.domain.dto.faq.FaqResp
import com.oppo.game.sdk.domain.dto.user.GameAccountsDto

class PersonalFieldFragment : AbstractDialogFragment() {

    private val TAG = "CustomerServiceFragment"

    /**
     * Cached FAQ result. It stays null until a fetch succeeds and can be set again from outside
     * this class, because it is internal.
     */
    internal var mFaqResp: FaqResp? = null

    private var mImageBack: View? = null

    private var mQueryView: View? = null
    private var mRedEnvelopeView: View? = null
    private var mCustomServiceView: View? = null
    private var mPrivacyView: View? = null

    private var mVersionTextView: SansTextView? = null
    private var mUpgradeAreaView: View? = null

    private var mQueryContent: TextView? = null
    private var mUpgradeView: SansTextView? = null
    /**
     * Set only when an upgrade check succeeds. After a failed check it stays false, so the next
     * tap on the upgrade entry checks again instead of opening the dialog.
     */
    private var hasCheckUpdate: Boolean = false
    private var mUrl: String? = null

    private var mTitleLayout: View? = null

    /**
     * Parsed upgrade info, held only when the last successful check found a new version.
     * showUpgradeAlertDialog dereferences it with !!, so the dialog must only open when this is
     * non-null.
     */
    private var mUpgradeInfo: Any? = null

    override fun onResume() {
        GameLogger.logDebug("onResume")
        super.onResume()
        // bindData runs on every resume, not just the first, so the upgrade text goes back to the
        // checking state each time the dialog returns to the foreground.
        bindData()
    }

    override fun onLoadData(bundle: Bundle) {
        mTittleString = context.getString(R.string.gcsdk_personal_field)
        mUrl = bundle.getString("url")

        // Each entry is shown only when its URL in the response is non-null. The safe calls mean
        // that if a view is not bound yet when the callback fires, it stays in its layout default.
        getFaqResp(object : IDataCallback<FaqResp?, String?> {
            override fun onSuccess(o: FaqResp?) {
                handleFaqResult(o)
            }

            private fun handleFaqResult(resp: FaqResp?) {
                mFaqResp = resp
                if (mFaqResp?.getRealNameUrl() != null) {
                    mQueryView?.visibility = View.VISIBLE
                    StatHelper.reportFlag(SdkUtil.getApplicationContext(),
                        "100168",
                        "1004",
                        "", false)
                }
                if (mFaqResp?.getSelfServiceUrl() != null) {
                    mCustomServiceView?.visibility = View.VISIBLE
                    StatHelper.reportFlag(SdkUtil.getApplicationContext(),
                        "100168",
                        "1002",
                        "", false)
                }
            }

            // A failed fetch only shows the error message as a toast. mFaqResp stays null, so a
            // later query tap requests the data again.
            override fun onFailed(o: String?) {
                showErrorToast(o)
            }

            private fun showErrorToast(s: String?) {
                ToastUtil.showToast(SdkUtil.getApplicationContext(), s)
            }
        })
    }

    override fun onCreateLayout(inflater: LayoutInflater, viewGroup: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.gcsdk_layout_home_my_zone, viewGroup, false)
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mTittleStyle = 2
        // The title style is assigned before the base view is built. mTittleTv is read from
        // mContentView only after the base call, and setOnTittleClickListener attaches nothing if
        // that lookup returns null.
        val view = super.onCreateView(inflater, container, savedInstanceState)

        mTittleTv = mContentView?.findViewById(FrameworkR.id.title_text)
        return view
    }

    override fun onStart() {
        super.onStart()
        // The background is set again and the stat event 1001 is reported on every start, not just
        // the first.
        setBackgroundDrawable(context.resources.getDrawable(FrameworkR.drawable.gcsdk_round_60_191927_right))
        StatHelper.reportFlag(SdkUtil.getApplicationContext(),
            "100168",
            "1001",
            "", false)
    }

    override fun onBindView(contentView: View) {
        mTitleLayout = contentView.findViewById(FrameworkR.id.gcsdk_framework_fragment_dialog_tittle_area_include)
        mVersionTextView = contentView.findViewById(R.id.gcsdk_version_tv)
        mVersionTextView?.setText(SdkUtil.getSdkVersionName(SdkUtil.getApplicationContext()))

        mUpgradeView = contentView.findViewById(R.id.gcsdk_upgrade_tx)
        mUpgradeAreaView = contentView.findViewById(R.id.gcsdk_personal_field_upgrade_area)
        mQueryView = contentView.findViewById(R.id.gcsdk_personal_field_query)
        mRedEnvelopeView = contentView.findViewById(R.id.gcsdk_personal_field_red_envelope)
        mQueryContent = contentView.findViewById(R.id.gcsdk_personal_field_query_content)
        mCustomServiceView = contentView.findViewById(R.id.gcsdk_personal_field_service)
        mPrivacyView = contentView.findViewById(R.id.gcsdk_personal_field_privacy)

        // The privacy entry is hidden in the in-game plugin model and shown otherwise, whatever
        // the layout declares.
        if (GameFrameworkConfig.IN_GAME_PLUGIN_MODEL) {
            mPrivacyView?.visibility = View.GONE
        } else {
            mPrivacyView?.visibility = View.VISIBLE
        }
        mImageBack = contentView.findViewById(R.id.back)
        // The fragment's own back view is kept only on large screens, while the base class's
        // mBackImage is always hidden.
        if (!ScreenUtil.isLargeScreen()) {
            mImageBack?.visibility = View.GONE
        }
        mBackImage.setVisibility(View.GONE)

        // Each tappable entry gets its own feedback instance from the factory, and the five calls
        // are independent.
        ClickFeedbackFactory.createFeedback(ClickFeedbackTarget::class.java).apply(mQueryView)
        ClickFeedbackFactory.createFeedback(ClickFeedbackTarget::class.java).apply(mRedEnvelopeView)
        ClickFeedbackFactory.createFeedback(ClickFeedbackTarget::class.java).apply(mCustomServiceView)
        ClickFeedbackFactory.createFeedback(ClickFeedbackTarget::class.java).apply(mUpgradeAreaView)
        ClickFeedbackFactory.createFeedback(ClickFeedbackTarget::class.java).apply(mPrivacyView)

        mImageBack?.setOnClickListener { dismiss() }
        setQueryClickListener()
        setRedEnvelopeClickListener()
        setCustomServiceClickListener()
        setUpgradeClickListener()
        setPrivacyViewClickListener()

        setOnTittleClickListener()
    }

    override fun onBindData() {}

    override fun onReleaseData() {}

    override fun onReleaseView() {

    }

    /**
     * 隐藏debug模式
     */
    private val multiClickListener = object : MultiClickListener() {
        override fun onMultiClick(view: View?) {
            GameLogger.logDebug(TAG, "收到最终的点击结果...")
            SharedPrefsHelper.getInstance().putBoolean("isGameDevelop", true, false)
        }
    }

    private fun setOnTittleClickListener() {
        mTittleTv?.setOnClickListener(multiClickListener)
    }

    private fun setPrivacyViewClickListener() {
        mPrivacyView?.setOnClickListener {
            GameLogger.logInfo(TAG, "Privacy tab clicked!")
            openPrivacyList()
        }
    }

    private fun openPrivacyList() {
        val plugin: IPrivacyPolicy = ServiceLocator.getService(IPrivacyPolicy::class.java)
        plugin.openPrivacyListUI()
    }

    /**
     * 更新检查
     */
    private fun setUpgradeClickListener() {
        mUpgradeAreaView?.setOnClickListener(View.OnClickListener {
            GameLogger.logDebug("jump to upgrade")
            // On the first tap, or after a failed check, this branch only starts a check and
            // reports 1007. The dialog needs a later tap after a successful check.
            val plugin = plugin

            if (!hasCheckUpdate) {
                StatHelper.reportWithMap(plugin, "100168", "1007", true, null, null, true)
                checkPluginVersion()
                return@OnClickListener
            }

            StatHelper.reportWithMap(plugin, "100166", "102", true, null, null, true)
            // A pending upgrade takes priority over newer info: the user gets a toast and no
            // dialog. When the check found no new version, mUpgradeInfo is null and the tap does
            // nothing.
            if (UpgradeHelper.hasPendingUpgrade()) {
                ToastUtil.showToast(activity, plugin!!.resources.getString(R.string.gcsdk_plugin_has_upgrade_toast))
                return@OnClickListener
            }

            if (mUpgradeInfo != null) {
                showUpgradeAlertDialog()
            }
        })
    }

    private fun setCustomServiceClickListener() {
        mCustomServiceView?.setOnClickListener {
            GameLogger.logDebug("jump to service")
            StatHelper.reportFlag(SdkUtil.getApplicationContext(), "100168",
                    "1003", "", false)
            FAQOapsUtils.openAccountFAQ(activity, FAQOapsUtils.FAQEntryType.TalmeRelPersonal)
        }
    }

    private fun setRedEnvelopeClickListener() {
        mRedEnvelopeView?.setOnClickListener(View.OnClickListener {
            GameLogger.logDebug("jump to red envelope")
            val plugin = plugin

            // Opening the red-envelope page needs plugin to be non-null; otherwise the tap is
            // ignored silently.
            if (plugin != null) {
                ActivityRouter(plugin, "/home/my_zone/red_envelope")
                        .withContainer(R.id.gcsdk_frag_content).start()
            }
        })
    }

    private fun setQueryClickListener() {
        mQueryView?.setOnClickListener {
            GameLogger.logDebug("jump to query")
            StatHelper.reportFlag(SdkUtil.getApplicationContext(), "100168",
                    "1005", "", false)
            // With a cached response, the user is sent to the real-name URL and must log in first.
            // Without one, the response is fetched again and RealNameQueryCallback receives this
            // fragment.
            if (mFaqResp != null) {
                jump(mFaqResp?.realNameUrl, true)
            } else {
                getFaqResp(RealNameQueryCallback(this@PersonalFieldFragment))
            }
        }
    }

    private fun checkPluginVersion() {
        GameLogger.logDebug(TAG, "checkPluginVersion")
        // The checking text and green colour are shown before the request goes out. Either
        // callback then replaces them, so a request that never answers leaves the text stuck on
        // checking.
        mUpgradeView!!.visibility = View.VISIBLE
        mUpgradeView!!.text = context.resources.getString(R.string.gcsdk_plugin_checking_new_version)
        mUpgradeView!!.setTextColor(context.resources.getColor(R.color.gcsdk_framework_main_theme_green_2))

        StatHelper.reportFlag(SdkUtil.getApplicationContext(), "100168",
                "1006", "", false)
        UpgradeHelper.checkUpgrade(plugin!!, object : IDataCallback<Any, String> {
            override fun onSuccess(data: Any) {
                updateVersionsView(data)
            }

            override fun onFailed(message: String?) {
                handleUpgradeCheckFailed(message)
            }

            private fun handleUpgradeCheckFailed(message: String?) {
                GameLogger.logDebug(TAG, message)
                StatHelper.reportWithMap(plugin, "100166", "103", true, null, null, true)

                // On failure the entry stays clickable and hasCheckUpdate stays false, so tapping
                // again re-runs the check. SdkUtil.isFeatureEnabled only picks which text to show:
                // a retry prompt, or the latest-version text in a dimmed colour.
                mUpgradeAreaView!!.isClickable = true
                if (SdkUtil.isFeatureEnabled()) {
                    mUpgradeView!!.text = context.resources.getText(R.string.gcsdk_plugin_check_new_version)
                } else {
                    mUpgradeView!!.text = context.resources.getText(R.string.gcsdk_plugin_newest_version)
                    mUpgradeView!!.setTextColor(context.resources.getColor(R.color.gcsdk_white_55))
                }
            }
        })
    }

    private fun showUpgradeAlertDialog() {
        // Confirming the dialog starts the upgrade with the stored info, then finishes the host
        // activity. When the fragment is detached, the top activity from BaseActivity is used
        // instead, and the !! fails if there is none.
        UpgradeHelper.showUpgradeDialog(fragmentManager, View.OnClickListener {
            StatHelper.reportWithMap(plugin, "100166", "106", true, null, null, true)
            mUpgradeView!!.text = context.resources.getString(R.string.gcsdk_plugin_check_new_version)
            var activity: Activity? = activity
            if (activity == null) {
                activity = BaseActivity.getTopActivity() as Activity?
            }
            UpgradeHelper.startUpgrade(activity!!, mUpgradeInfo!!, false)
            activity.finish()
        })
    }

    private fun updateVersionsView(o: Any) {
        GameLogger.logDebug(TAG, "updateVersionsView")
        hasCheckUpdate = true
        // hasCheckUpdate is set before parsing, so even a response that parses to null counts as
        // checked. Later taps then skip the check and do nothing.
        val upgradeInfo = UpgradeHelper.parseUpgradeInfo(context, o)
        val bHasNewVersion: Boolean

        if (upgradeInfo != null) {
            mUpgradeInfo = upgradeInfo
            mUpgradeView!!.text = context.resources.getText(R.string.gcsdk_plugin_has_new_version)
            mUpgradeAreaView!!.isClickable = true
            bHasNewVersion = true
            StatHelper.reportWithMap(plugin, "100166", "101", true, null, null, true)
        } else {
            bHasNewVersion = false
        }

        // bHasNewVersion only mirrors whether upgradeInfo is non-null. When it is false, the text
        // shows the latest version and mUpgradeInfo keeps any value from an earlier check.
        if (!bHasNewVersion) {
            mUpgradeView!!.text = context.resources.getText(R.string.gcsdk_plugin_newest_version)
            mUpgradeView!!.setTextColor(context.resources.getColor(R.color.gcsdk_white_55))
        }
    }

    private fun getFaqResp(callback: IDataCallback<FaqResp?, String?>) {
        // The request is keyed by the app key from ScreenUtil. FaqResponseCallback wraps the
        // caller's callback, so success and failure arrive through IDataCallback.
        val faqRequest = FaqRequest(ScreenUtil.getAppKey())
        GcSdkNetBizManager.getInstance().sendDtoRequest(faqRequest, FaqResponseCallback(callback))
    }

    internal fun jump(url: String?, needLogin: Boolean) {
        // Without an AccountInterface service the call returns without any feedback. When login is
        // needed and the user is logged out, the jump only happens after a successful login, and a
        // failed login is only logged.
        val plugin = ServiceLocator.getService(AccountInterface::class.java) ?: return
        if (needLogin && !plugin.isLogin) {
            plugin.doSdkLogin(SdkUtil.getApplicationContext(), object : LoginCallback {
                override fun onSuccess(s: String?) {
                    realJump(url)
                }

                override fun onFailed(s: String?) {
                    GameLogger.logError("Login failed $s")
                }
            })
        } else {
            realJump(url)
        }
    }

    private fun realJump(url: String?) {
        // Only the exact schemes http and https open the in-SDK H5 page. Any other scheme,
        // including a null scheme from a relative string, goes to ServiceLocator.navigate. For
        // example, a URL beginning with https opens the H5 page, while one with a custom app
        // scheme is navigated directly.
        val scheme = Uri.parse(url).scheme
        if (scheme != "http" && scheme != "https") {
            ServiceLocator.navigate(context, url)
        } else {
            val h5Bundle = Bundle()
            // The H5 page gets the target fragment route, a flag that hides the dialog title, and
            // the URL itself, under the url key.
            h5Bundle.putString("BUNDLE_KEY_FRAG_URL", "/frag/h5")
            h5Bundle.putBoolean("BUNDLE_KEY_DIALOG_HIDE_TITTLE", true)
            h5Bundle.putString("url", url)
            ActivityRouter(activity, "games://sdk/frag/jump_h5_page").withBundle(h5Bundle).start()
        }
    }

    private fun bindData() {
        // 如果支持手动升级，则从服务端检查更新；否则，隐藏更新入口
        if (CloudConfigImpl.getInstance().getSwitchStateFromCache("ManualUpgradeSwitch", true)) {
            checkPluginVersion()
        } else {
            mUpgradeAreaView?.visibility = View.GONE
        }

        val plugin = ServiceLocator.getService(
                AccountInterface::class.java) ?: return

        // A logged-out user has the real-name status line hidden and gets no account request. The
        // upgrade check above has already run by then.
        if (!plugin.isLogin) {
            mQueryContent!!.visibility = View.GONE
            return
        }

        // The account request uses the token from gameOrSdkOrUCToken, and the status text is set
        // only when a success callback arrives.
        plugin.reqAccountInfoFromServer(plugin.gameOrSdkOrUCToken,
                object : ResultCallback<GameAccountsDto, String> {
            override fun onSuccess(gameAccountsDto: GameAccountsDto?) {
                handleAccountInfo(gameAccountsDto)
            }

            private fun handleAccountInfo(gameAccountsDto: GameAccountsDto?) {
                val age = gameAccountsDto?.userDto?.age
                // Authentication counts as done only when the age is present and passes
                // StatusCheck.isNonNegative; a missing userDto or age shows not yet.
                if (age != null && StatusCheck.isNonNegative(age)) {
                    mQueryContent!!.setText(R.string.gcsdk_authentic_done)
                } else {
                    mQueryContent!!.setText(R.string.gcsdk_authentic_not_yet)
                }
            }

            override fun onFailure(error: String?) {
                showErrorToast(error)
            }

            private fun showErrorToast(error: String?) {

            }

        })
    }
}
