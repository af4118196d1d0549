/*
 * Shows a full-screen login overlay: a rounded account card slides into view, shows the account,
 * role name, an optional ad image, a switch-account button and a progress bar, then slides back
 * out and closes the activity. Events arrive from EnsureBus in onSubscript. Most are written into
 * LiveData on LoginViewModel, whose observers set up in initViewModel drive the show methods on
 * the main thread. Finish and progress events call their methods directly. The show and hide
 * animations are posted through handler, and each one ends the other's running set before it
 * starts. Closing is gated by hasShowedEnough, so the card stays up for switchButtonDuration after
 * the switch button appears before the finishing hide runs. Lifecycle, activity-result and
 * permission callbacks are forwarded to LoginPageDelegate.
 */
package com.oplus.entertraiment.sdk.account.login.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Outline
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.animation.PathInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.talmerel.base.inter.IMspUnionAgentInterface
import com.nearme.game.sdk.common.handler.MainThreadHandler
import com.nearme.game.service.account.helper.LoginAccountHelper
import com.nearme.gamecenter.sdk.account.R
import com.nearme.gamecenter.sdk.base.eventbus.ensure.EnsureBus
import com.nearme.gamecenter.sdk.base.eventbus.ensure.IEnsureBusScript
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity
import com.nearme.gamecenter.sdk.framework.architecture.ViewModelFactory
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil
import com.belraren.ServiceLocator
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper
import com.nearme.gamecenter.sdk.framework.utils.DensityUtil
import com.nearme.gamecenter.sdk.framework.utils.ImageLoaderHelper
import com.oplus.entertraiment.sdk.account.event.FinishLoginDialogEvent
import com.oplus.entertraiment.sdk.account.event.LoginDialogEvent
import com.oplus.entertraiment.sdk.account.event.LoginEvent
import com.oplus.entertraiment.sdk.account.event.LoginSuccessEvent
import com.oplus.entertraiment.sdk.account.event.RestoreLoginViewEvent
import com.oplus.entertraiment.sdk.account.event.ShowAdViewEvent
import com.oplus.entertraiment.sdk.account.event.ShowProgressEvent
import com.oplus.entertraiment.sdk.account.event.ShowRoleNameEvent
import com.oplus.entertraiment.sdk.account.event.ShowUserMobileEvent
import com.oplus.entertraiment.sdk.account.lifecycle.LoginPageEvents
import com.oplus.entertraiment.sdk.account.viewmodel.LoginViewModel
import com.belraren.imageloader.DisplayOptions
import com.belraren.imageloader.RoundedCornerConfig

import kotlin.math.roundToInt

/**
 * Implements IEnsureBusScript so that onSubscript receives bus events; it is registered in
 * onCreate and unregistered in onDestroy.
 */
class LoginMainActivity : BaseActivity(),
    IEnsureBusScript {
    private var mSwitchIdBtn: Button? = null
    private var mWelcomeTxt: TextView? = null
    private var mIdNameTxt: TextView? = null
    private var mIdInfoRl: LinearLayout? = null
    private var mAdImg: ImageView? = null
    private var mLoginProgressAnim: ValueAnimator? = null
    private var mLoginProgress: ProgressBar? = null
    private var mLoginViewModel: LoginViewModel? = null
    /**
     * Full card size in pixels, taken from 310dp by 70dp in initView; the hide animation shrinks
     * the width to 70% of this value and the show animation restores both sizes.
     */
    private var maxIDLayoutWidth = 0
    private var maxIDLayoutHeight = 0
    private var showLoginAnimator: AnimatorSet? = null //展示默认登录框动画
    private var hideLoginAnimator: AnimatorSet? = null //隐藏默认登录框动画

    /**
     * Progress step of 333 on the scale that continueLoginProgressBar fills up to 1000, so roughly
     * one third of the bar.
     */
    private val PROGRESS_ONE_THIRD: Int = 333 // 进度条步长

    /**
     * Set to null in onDestroy after its queue is cleared, so the later ?.post calls on it do
     * nothing.
     */
    private var handler: MainThreadHandler? = MainThreadHandler()

    /**
     * 是否已经显示够了,必须显示2.5s 如果不够，要等到够了后才可以关闭界面！！！
     */
    private var hasShowedEnough: Boolean = true

    /**
     * 记录切换按钮显示的时间
     */
    private var switchButtonShowTime: Long = -1L

    /**
     * 切换按钮显示的时长(默认为2.5s）
     */
    private var switchButtonDuration: Long = 2500

    /**
     * Posted by setSwitchBtnVisibility after switchButtonDuration plus 450ms. Once it runs,
     * finishPage closes the page at once instead of waiting.
     */
    private val showedEnoughRunnable = Runnable {
        hasShowedEnough = true
        GameLogger.logDebug(TAG, "hasShowedEnough:${hasShowedEnough}")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.gcsdk_activity_main)
        StatHelper.reportWithProcess(
            this,
            "100152",
            "5242",
            null,
            true,
            "",
            null,
            true,
            -2
        )
        // Stretches the window to fill the screen in both directions.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        initView()
        // Runs after initView because the observers registered here call methods that use the
        // views found there.
        initViewModel()
        // Registered after mLoginViewModel exists, because onSubscript writes into it through ?.
        // calls that would silently drop events while it is still null.
        EnsureBus.getInstance().register(this)

        // The card is shown at start-up without waiting for a LoginDialogEvent.
        safeShowLoginDialog()
    }

    override fun onResume() {
        mAnimActionControl = false
        super.onResume()
        // When ServiceLocator returns an implementation of this interface, this activity is handed
        // to it as the current activity.
        val imuai: IMspUnionAgentInterface? = ServiceLocator.getService(IMspUnionAgentInterface::class.java)
        imuai?.setCurrentActivity2Msp(this)
        LoginPageDelegate.dispatch(this, LoginPageEvents.resume())
    }

    override fun onPause() {
        super.onPause()
        LoginPageDelegate.dispatch(this, LoginPageEvents.pause())
    }

    private fun initViewModel() {
        mLoginViewModel =
            ViewModelFactory.of(
                this
            )[LoginViewModel::class.java]
        GameLogger.logDebugFormat(TAG, "mAssetsQueryViewModel observation begin")
        // True runs the show animation. False runs the hide animation with finishPage false, so
        // the activity stays open.
        mLoginViewModel?.loginDialogVisible?.observe(this) {
            if (it) {
                safeShowLoginDialog()
            } else {
                safeHideLoginDialog(false)
            }
        }
        mLoginViewModel?.switchBtnVisible?.observe(this) {
            setSwitchBtnVisibility(it)
        }
        mLoginViewModel?.userMobile?.observe(this) {
            showUserMobile(it)
        }
        // The role value is stored through LoginAccountHelper before it is displayed.
        mLoginViewModel?.roleName?.observe(this) {
            //临时存放角色ID
            LoginAccountHelper.setPlayerId(it)
            showGameIdName(it)
        }
        mLoginViewModel?.adImageUrl?.observe(this) {
            showAdImage(it)
        }
    }

    private fun initView() {
        // These pixel sizes are applied to the card's layout params when the show animation
        // starts.
        maxIDLayoutWidth = DensityUtil.dip2px(
            this, 310f
        )
        maxIDLayoutHeight = DensityUtil.dip2px(
            this, 70f
        )
        mIdInfoRl = findViewById<View>(R.id.gcsdk_activity_main_id_info_rl) as LinearLayout
        mWelcomeTxt = findViewById<View>(R.id.gcsdk_activity_main_greetings_txt) as TextView
        mIdNameTxt = findViewById<View>(R.id.gcsdk_activity_main_name_txt) as TextView
        mSwitchIdBtn = findViewById<View>(R.id.gcsdk_activity_main_change_id_btn) as Button
        mAdImg = findViewById<View>(R.id.gcsdk_activity_main_ad_img) as ImageView
        mLoginProgress = findViewById(R.id.gcsdk_activity_main_login_progressbar)
        mSwitchIdBtn?.setText(R.string.gcsdk_switch)
        // Switching accounts hides the card only by setting its alpha to 0; a
        // RestoreLoginViewEvent later sets the alpha back to 1.
        mSwitchIdBtn?.setOnClickListener {
            GameLogger.logInfo(
                TAG,
                "mSwitchIdBtn().onclick"
            )
            mIdInfoRl?.setAlpha(0f)
            //触发切换登录逻辑
            LoginPageDelegate.dispatch(
                this,
                LoginPageEvents.switchAccount()
            )
        }
        // A single animator instance is reused by showSomeAnimation and continueLoginProgressBar.
        // Each of them resets its values, duration and update listeners before starting it.
        mLoginProgressAnim = ValueAnimator()
        //设置圆角
        setCornerRadius()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LoginPageDelegate.onActivityResult(this, requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        LoginPageDelegate.onRequestPermissionsResult(
            this, requestCode, permissions, grantResults
        )
    }

    /**
     * 设置圆角
     */
    private fun setCornerRadius() {
        // Sets window flags on the proxy activity's window when one is present.
        if (getProxyActivity() != null && getProxyActivity().window != null) {
            getProxyActivity().window.setFlags(
                0x1000000, 0x1000000
            );
        }
        // Clips the card to a rounded rectangle the size of the view with a 39dp corner radius,
        // more than half of the 70dp card height.
        mIdInfoRl?.setOutlineProvider(object : ViewOutlineProvider() {
            override fun getOutline(v: View, outline: Outline) {
                outline.setRoundRect(
                    0,
                    0,
                    v.getWidth(),
                    v.getHeight(),
                    DensityUtil.dip2px(
                        this@LoginMainActivity,
                        39f
                    ).toFloat()
                );
            }
        });
        mIdInfoRl?.setClipToOutline(true);
    }

    /**
     * 展示登录框，线程安全方式
     */
    private fun safeShowLoginDialog() {
        // Posting defers the animation to the handler's queue. After onDestroy the handler is
        // null, so nothing is queued.
        handler?.post(Runnable {
            showLoginDialog()
        })
    }

    /**
     * 展示登录框默认动画
     */
    private fun showLoginDialog() {
        GameLogger.logError(TAG, "showLoginDialog")
        mIdInfoRl?.setVisibility(View.VISIBLE)
        // Slide distance in pixels, read from a dimension resource. For example, 106dp at density
        // 3 gives 318px.
        val loginDialogHeight:Int = resources.getDimensionPixelSize(
            R.dimen.gcsdk_106_dp
        )
        // Moves the card down from translationY 0 to the full slide distance over 450ms.
        val translationY: ObjectAnimator =
            ObjectAnimator.ofFloat(mIdInfoRl, "translationY", 0f, 1.0f * loginDialogHeight)
        translationY.setDuration(
            ANIMATOR_DURATION_450
        )
        translationY.setInterpolator(COMMON_INTERPOLATOR)
        // Calling end() snaps a running show animation to its final value before a new set
        // replaces it.
        if (showLoginAnimator?.isRunning == true) {
            showLoginAnimator?.end()
        }
        showLoginAnimator = AnimatorSet()
        showLoginAnimator?.play(translationY);
        // The start callback restores full width and height, because a previous hide may have left
        // the width at 70%.
        showLoginAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                GameLogger.logError(TAG, "showLoginDialog start")
                mIdInfoRl?.setVisibility(View.VISIBLE)
                val lp = mIdInfoRl?.layoutParams
                lp?.width = maxIDLayoutWidth
                lp?.height = maxIDLayoutHeight
                mIdInfoRl?.setLayoutParams(lp)
            }

            override fun onAnimationEnd(animation: Animator) {
                // Pins the card at the final offset once the animation has finished.
                mIdInfoRl?.setTranslationY(1f * loginDialogHeight)
                GameLogger.logError(TAG, "showLoginDialog end y=${mIdInfoRl?.y}")
            }

            override fun onAnimationCancel(animation: Animator) {
                GameLogger.logError(TAG, "showLoginDialog cancel")
            }

            override fun onAnimationRepeat(animation: Animator) {
                GameLogger.logError(TAG, "showLoginDialog repeat")
            }
        })
        // Calling end() runs the hide set's end callback at once. If that hide was started with
        // finishPage true, this also calls finish().
        if(hideLoginAnimator!=null && hideLoginAnimator?.isRunning==true){
            //如果隐藏动画正在执行， 需要先End一个
            hideLoginAnimator?.end()
        }
        showLoginAnimator?.start()
    }

    /**
     * 隐藏登录框，线程安全方式
     */
    private fun safeHideLoginDialog(finishPage: Boolean) {
        handler?.post(Runnable {
            hideLoginDialog(finishPage)
        })
    }

    /**
     * 隐藏登录框默认动画
     */
    private fun hideLoginDialog(finishPage: Boolean) {
        // Runs two phases in sequence. First the width shrinks from 100% to 70% over 450ms. Then,
        // after a further 500ms start delay, the card slides from the offset back to 0 over 450ms.
        // The whole run lasts 450 + 500 + 450 = 1400ms.
        GameLogger.logDebug(TAG, "hideLoginDialog finishPage=${finishPage}")
        mIdInfoRl?.setVisibility(View.VISIBLE)
        val valueAnimator: ValueAnimator =
            ValueAnimator.ofFloat(
                1f, 0.7f
            )
        valueAnimator.setDuration(
            ANIMATOR_DURATION_450
        )
        valueAnimator.setInterpolator(COMMON_INTERPOLATOR)
        valueAnimator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                val lp = mIdInfoRl?.layoutParams
                val ratio = animation.animatedValue as Float
                // Width follows the animated ratio. For example, 310dp at density 3 is 930px, and
                // a ratio of 0.7 gives 651px.
                lp?.width = (maxIDLayoutWidth * ratio).roundToInt()
                mIdInfoRl?.setLayoutParams(lp)
            }
        })
        val loginDialogHeight: Int = resources.getDimensionPixelSize(
            R.dimen.gcsdk_106_dp

        )
        val translationY: ObjectAnimator =
            ObjectAnimator.ofFloat(mIdInfoRl, "translationY", 1F * loginDialogHeight, 0f)
        translationY.setDuration(ANIMATOR_DURATION_450)
        translationY.setStartDelay(
            ANIMATOR_DURATION_500
        )
        translationY.setInterpolator(COMMON_INTERPOLATOR)
        if (hideLoginAnimator?.isRunning == true) {
            hideLoginAnimator?.end()
        }
        hideLoginAnimator = AnimatorSet()
        // before() makes the slide wait until the width animation ends, and only then does its own
        // 500ms start delay begin.
        hideLoginAnimator?.play(valueAnimator)?.before(translationY)
        hideLoginAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                mIdInfoRl?.setVisibility(View.VISIBLE)
                GameLogger.logInfo(TAG, "hideLoginDialogAnim start")
            }

            override fun onAnimationEnd(animation: Animator) {
                mIdInfoRl?.setVisibility(View.INVISIBLE)
                // Leaves the card invisible and moved upward by one full slide distance.
                mIdInfoRl?.setTranslationY(-1F * loginDialogHeight)
                GameLogger.logInfo(TAG, "hideLoginDialogAnim end  y=${mIdInfoRl?.y}")
                // The activity closes here only when the hide came from realFinish; hides
                // triggered through the LiveData observer keep the page open.
                if (finishPage) {
                    finish()
                }
            }

            override fun onAnimationCancel(animation: Animator) {
                GameLogger.logInfo(TAG, "hideLoginDialogAnim cancel")
            }

            override fun onAnimationRepeat(animation: Animator) {
                GameLogger.logInfo(TAG, "hideLoginDialogAnim repeat")
            }
        })
        // Ending the show set runs its end callback, which pins the card at the lower offset
        // before the hide starts moving it.
        if(showLoginAnimator!=null && showLoginAnimator?.isRunning==true){
             //如果展示动画正在执行， 需要先End一个
            showLoginAnimator?.end()
        }
        //执行：hideLoginAnimator
        hideLoginAnimator?.start()
    }

    /**
     * 显示用户的游戏ID
     */
    private fun showUserMobile(userName: String) {
        GameLogger.logInfo(TAG, "showUserMobile()")
        mIdInfoRl?.setVisibility(View.VISIBLE)
        // The welcome text is capped at 141dp wide before the mobile text is set.
        mWelcomeTxt?.setMaxWidth(DensityUtil.dip2px(this, 141f))
        mWelcomeTxt?.setText(getString(R.string.gcsdk_game_id, userName))
        // Replaces the click listener set in initView with one that does the same thing: hide the
        // card by alpha and dispatch switchAccount.
        mSwitchIdBtn?.setOnClickListener(View.OnClickListener {
            GameLogger.logInfo(TAG, "mSwitchIdBtn().onclick")
            mIdInfoRl?.setAlpha(0f)
            //触发切换登录逻辑
            LoginPageDelegate.dispatch(
                this,
                LoginPageEvents.switchAccount()
            )
        })
        mWelcomeTxt?.requestLayout() //重新请求布局
    }

    /**
     * 展示广告的图片
     */
    private fun showAdImage(imgUrl: String) {
        mAdImg?.setVisibility(View.VISIBLE)
        val config =
            RoundedCornerConfig.RoundedCornerConfigBuilder(10f).build()
        val options: DisplayOptions =
            DisplayOptions.Builder().roundedCornerConfig(config).enableCache(true).build()
        ImageLoaderHelper.getInstance()
            .loadImage(imgUrl, mAdImg, options)
        // In portrait only, the card's top margin is set to 96dp when an ad image is shown. The
        // cast requires the card's layout params to be margin params.
        if (ScreenUtil.isPortraitScreen()) {
            val lp = mIdInfoRl?.layoutParams as ViewGroup.MarginLayoutParams
            lp.topMargin = DensityUtil.dip2px(this, 96f)
            mIdInfoRl?.setLayoutParams(lp)
        }
    }

    /**
     * 去显示有游戏昵称吧
     */
    private fun showGameIdName(roleName: String) {
        GameLogger.logInfo(TAG, "showGameIdName:${roleName}")
        // Negative 9dp, so both the role line and the welcome text move up by that amount.
        val offsetY: Float =
            (0 - resources.getDimensionPixelSize(
                R.dimen.gcsdk_9_dp
            )).toFloat()
        val interpolator: PathInterpolator = PathInterpolator(0.3f, 0f, 0.1f, 1f)
        val nameAnimator: ObjectAnimator =
            ObjectAnimator.ofFloat(mIdNameTxt, "translationY", 0.0f, offsetY)
        nameAnimator.setDuration(ANIMATOR_DURATION_500)
        nameAnimator.setInterpolator(interpolator)
        // The text is set when the move starts. An empty or null role name shows the none-role
        // string; otherwise the role is formatted into the account string.
        nameAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                mIdNameTxt?.setVisibility(View.VISIBLE)
                if (TextUtils.isEmpty(roleName)) {
                    mIdNameTxt?.setText(getString(R.string.gcsdk_current_none_role))
                } else {
                    mIdNameTxt?.setText(
                        getString(
                            R.string.gcsdk_curr_game_account, roleName
                        )
                    )
                }
            }

            override fun onAnimationEnd(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        nameAnimator.start()
        // Runs alongside the name animation with the same 500ms duration and curve, so both lines
        // rise together.
        val welcomeAnimator: ObjectAnimator =
            ObjectAnimator.ofFloat(mWelcomeTxt, "translationY", 0.0f, offsetY)
        welcomeAnimator.setDuration(ANIMATOR_DURATION_500)
        welcomeAnimator.setInterpolator(interpolator)
        welcomeAnimator.start()
    }

    private fun setSwitchBtnVisibility(show: Boolean) {
        GameLogger.logDebug(TAG, "setSwitchBtnVisibility:${show}")
        // GONE removes the button from layout instead of only hiding it.
        if (!show) {
            mSwitchIdBtn?.setVisibility(View.GONE)
        } else {
            //此处是：表示正在显示登录按钮2.5秒， 因此表示计时亦正式开始了
            hasShowedEnough = false
            switchButtonShowTime = System.currentTimeMillis()
            //防止不能关闭登录界面
            handler?.removeCallbacks(showedEnoughRunnable)
            handler?.postDelayed(showedEnoughRunnable, switchButtonDuration + ANIMATOR_DURATION_450)
            // If the button is already visible, the fade-in and the progress jump are skipped;
            // only the timer was renewed.
            if (mSwitchIdBtn?.getVisibility() == View.VISIBLE) {
                return
            }
            GameLogger.logDebug(TAG, "startShowSwitchButton")
            mSwitchIdBtn?.setVisibility(View.VISIBLE)
            //隐藏
            mSwitchIdBtn?.setAlpha(0f)
            mSwitchIdBtn?.requestLayout()
            mIdInfoRl?.requestLayout()

            //进度条前进到三分之一
            gotoOneThirdProgress()

            // The button fades from transparent to opaque over 500ms, starting 500ms after this
            // call.
            val fadeIn: ObjectAnimator =
                ObjectAnimator.ofFloat(mSwitchIdBtn, "alpha", 0f, 1.0f)
            fadeIn.setStartDelay(
                ANIMATOR_DURATION_500
            )
            fadeIn.setDuration(ANIMATOR_DURATION_500)
            fadeIn.start()
        }
    }

    private fun finishPage() {
        GameLogger.logDebug(TAG, "finishPage:")
        // hasShowedEnough starts as true, so a finish request that comes before the switch button
        // was ever shown hides and closes at once.
        if (hasShowedEnough) {
            GameLogger.logDebug(TAG, "hasNoticeFinish")
            //已经显示够了，则真的ok了，直接关闭界面
            realFinish()
        } else {
            //判断是否展示够2.5s，不够则等2.5-delta
            delayFinishPageIfNotShowEnough()
        }
    }

    private fun delayFinishPageIfNotShowEnough() {
        // Defaults to waiting the full duration when no show time has been recorded.
        var delayTime: Long = switchButtonDuration
        GameLogger.logDebug(
            TAG, "finishPage switchButtonShowTime = "
                    + switchButtonShowTime + " switchButtonDuration = " + switchButtonDuration
        )
        if (switchButtonShowTime > 0) {
            var current: Long = 0
            //防止系统时间出错
            current =
                if (System.currentTimeMillis() < switchButtonShowTime) switchButtonDuration else System.currentTimeMillis() - switchButtonShowTime
            GameLogger.logDebug(TAG, "delayTime1st:${delayTime}")
            delayTime = if (current > switchButtonDuration) 0 else switchButtonDuration - current
        }
        GameLogger.logDebug(TAG, "delayTime2nd:${delayTime}")
        // The delay counts only from the show time. It does not include the extra 450ms that
        // showedEnoughRunnable adds.
        handler?.postDelayed({
            GameLogger.logDebug(TAG, "handler?.postDelayed")
            realFinish()
        }, delayTime)
        GameLogger.logDebug(TAG, "finishPage delayTime = $delayTime")
    }

    private fun realFinish() {
        // Skips the hide when the activity is already finishing or destroyed, so a second finish
        // request does not start another hide.
        if (!isFinishing && !isDestroyed) {
            safeHideLoginDialog(true)
        }
    }

    private fun gotoOneThirdProgress() {
        GameLogger.logVerbose(TAG, "gotoOneThirdProgress")
        MainThreadHandler().post(Runnable {
            // Only raises the bar to 333; a bar that is already further along is left alone.
            if (mLoginProgress!!.getProgress() < PROGRESS_ONE_THIRD) {
                mLoginProgress!!.setProgress(PROGRESS_ONE_THIRD)
            }
        })
    }

    private fun continueLoginProgressBar(delayTime: Long) {
        if (mLoginProgressAnim == null) {
            return
        }
        // Cancels any running fill, caps the current progress at 333, then animates from there to
        // 1000 over delayTime. For example, progress at 500 is set back to 333 and then animated
        // from 333 to 1000.
        MainThreadHandler().post(Runnable {
            if (mLoginProgressAnim?.isRunning == true) {
                mLoginProgressAnim?.cancel()
            }
            mLoginProgress?.setProgress(
                Math.min(
                    mLoginProgress!!.getProgress(),
                    PROGRESS_ONE_THIRD
                )
            )
            mLoginProgressAnim?.setIntValues(mLoginProgress!!.getProgress(), 1000)
            mLoginProgressAnim?.setDuration(delayTime)
            mLoginProgressAnim?.removeAllUpdateListeners()
            mLoginProgressAnim?.addUpdateListener { animation ->
                val level = animation.animatedValue as Int
                mLoginProgress?.setProgress(level)
            }
            mLoginProgressAnim?.addListener(ProgressAnimationListener(this))
            mLoginProgressAnim?.start()
        })
    }

    private fun showSomeAnimation() {
        if (mLoginProgressAnim == null) {
            return
        }
        // Does nothing while the shared animator is running. Otherwise it fills the bar from 0 to
        // 333 over 1000ms.
        MainThreadHandler().post(Runnable {
            if (mLoginProgressAnim?.isRunning == true) {
                return@Runnable
            }
            mLoginProgressAnim?.setIntValues(0, PROGRESS_ONE_THIRD)
            mLoginProgressAnim?.setDuration(1000)
            mLoginProgressAnim?.removeAllUpdateListeners()
            mLoginProgressAnim?.addUpdateListener { animation ->
                val level = animation.animatedValue as Int
                mLoginProgress?.setProgress(level)
            }
            mLoginProgressAnim?.start()
        })
    }

    override fun onSubscript(stickyEvent: Any): Boolean {
        GameLogger.logDebug(TAG, "subscript:" + stickyEvent.javaClass.name)
        // Only LoginEvent subtypes are handled. Any LoginEvent returns true, even a subtype not
        // matched below, and every other event returns false.
        if (stickyEvent is LoginEvent) {
            if (stickyEvent is LoginDialogEvent) {
                // postValue can be called from any thread; the observers in initViewModel then run
                // on the main thread.
                mLoginViewModel?.loginDialogVisible?.postValue(stickyEvent.show)
            } else if (stickyEvent is ShowUserMobileEvent) {
                mLoginViewModel?.userMobile?.postValue(stickyEvent.userMobile)
                // The duration is stored before switchBtnVisible is posted, so
                // setSwitchBtnVisibility starts its timer with the new value.
                switchButtonDuration = stickyEvent.switchButtonDuration
                mLoginViewModel?.switchBtnVisible?.postValue(stickyEvent.showSwitchButton)
            } else if (stickyEvent is ShowRoleNameEvent) {
                mLoginViewModel?.roleName?.postValue(stickyEvent.roleName)
            } else if (stickyEvent is ShowAdViewEvent) {
                mLoginViewModel?.adImageUrl?.postValue(stickyEvent.imgUrl)
            } else if (stickyEvent is FinishLoginDialogEvent) {
                // Finish and progress events call their methods directly instead of going through
                // the view model.
                finishPage()
            } else if (stickyEvent is ShowProgressEvent) {
                showSomeAnimation()
            } else if (stickyEvent is LoginSuccessEvent) {
                continueLoginProgressBar(stickyEvent.delayTimeMillis)
            } else if (stickyEvent is RestoreLoginViewEvent) {
                mIdInfoRl?.setAlpha(1f)
            }
            return true
        }
        return false
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is consumed, so the user cannot close the page with it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        super.onDestroy()
        LoginPageDelegate.dispatch(
            this,
            LoginPageEvents.destroy()
        )
        EnsureBus.getInstance().unregister(this)
        // Removes every pending post on this handler, including show and hide requests, the
        // showed-enough timer and a delayed finish, before dropping the handler.
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }

    companion object {
        val TAG: String? = LoginMainActivity::class.simpleName
        /**
         * Animation durations in milliseconds, shared by the show, hide, name and fade animations.
         */
        private var ANIMATOR_DURATION_500: Long = 500
        private var ANIMATOR_DURATION_450: Long = 450
        /**
         * Shared easing curve for the card animations; showGameIdName builds its own curve with
         * the same control points.
         */
        private var COMMON_INTERPOLATOR: PathInterpolator = PathInterpolator(0.3f, 0f, 0.1f, 1f)
    }
}
