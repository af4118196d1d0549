/*
 * A FrameLayout that shows one placeholder panel for the loading, empty, error, no-network and
 * airplane-mode states, and hides itself entirely on success. setViewState stores the state in
 * curState and resets the shared image, title and subtitle views. It then fills them for the
 * chosen state and finally applies any caller overrides for the title and image. Taps on the whole
 * layout, or on the subtitle once setOnCheckClickCallBack has run, are routed by curState to one
 * of the three OnClickCallBack methods. The child views come from inflating
 * gcsdk_multi_state_layout into this layout, so each lookup is null if that id is absent.
 */
package com.nearme.gamecenter.sdk.framework.base_ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.base.utils.NetworkUtils
import com.nearme.gamecenter.sdk.framework.R
import com.nearme.gamecenter.sdk.framework.base_ui.MultiStateLayout.LoadExceptionState.Companion.STATE_AIR_PLANE
import com.nearme.gamecenter.sdk.framework.base_ui.MultiStateLayout.LoadExceptionState.Companion.STATE_LOADING
import com.nearme.gamecenter.sdk.framework.base_ui.MultiStateLayout.LoadExceptionState.Companion.STATE_NO_AUTHOR
import com.nearme.gamecenter.sdk.framework.base_ui.MultiStateLayout.LoadExceptionState.Companion.STATE_NO_DATA
import com.nearme.gamecenter.sdk.framework.base_ui.MultiStateLayout.LoadExceptionState.Companion.STATE_NO_NETWORK
import com.nearme.gamecenter.sdk.framework.base_ui.MultiStateLayout.LoadExceptionState.Companion.STATE_REQUEST_ERROR
import com.nearme.gamecenter.sdk.framework.base_ui.MultiStateLayout.LoadExceptionState.Companion.STATE_REQUEST_SUCCESS
import com.nearme.gamecenter.sdk.framework.ui.feedback.clickfeedback.ClickFeedbackFactory
import com.oplus.anim.EffectiveAnimationView
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

class MultiStateLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Receives taps routed by the current state. NO_DATA and REQUEST_ERROR both go to
     * onNoDataClick, while LOADING, AIR_PLANE and REQUEST_SUCCESS reach no method.
     */
    interface OnClickCallBack {
        fun onNoDataClick()

        fun onNoNetworkClick()

        fun onNoAuthorClick()
    }

    /**
     * Only setViewState writes this. It starts at success, so a tap before the first setViewState
     * call dispatches nothing.
     */
    @LoadExceptionState
    private var curState: Int = STATE_REQUEST_SUCCESS

    /**
     * Inflating with this as parent attaches the children here and returns this layout. Field
     * initializers run in declaration order, so this must stay above the findViewById lookups that
     * read it.
     */
    private var rootView: FrameLayout? =
        LayoutInflater.from(context).inflate(R.layout.gcsdk_multi_state_layout, this) as FrameLayout?

    private var stateSubTitle: TextView? = rootView?.findViewById(R.id.state_sub_title)
    private var llPlaceholderState: LinearLayout? = rootView?.findViewById(R.id.ll_placeholder_state)
    private var ivPlaceholder: EffectiveAnimationView? = rootView?.findViewById(R.id.iv_placeholder)
    private var loadingImg: EffectiveAnimationView? = rootView?.findViewById(R.id.loading_img)
    private var stateImg: EffectiveAnimationView? = rootView?.findViewById(R.id.state_img)
    private var stateTitle: TextView? = rootView?.findViewById(R.id.state_title)

    val currentState: Int
        get() = curState

    /**
     * Member extension, usable only inside this class. False maps to GONE rather than INVISIBLE,
     * so hidden views take no space. Inside setViewState, a bare `visible` targets this layout
     * itself.
     */
    var View.visible: Boolean
        get() {
            return visibility == View.VISIBLE
        }
        set(value) {
            visibility = if (value) View.VISIBLE else View.GONE
        }

    private var onClickCallBack: OnClickCallBack? = null

    /**
     * Opts this view out of the system's automatic force-dark recoloring. The property exists only
     * from API 29, hence the version check.
     */
    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            isForceDarkAllowed = false
        }
    }

    /**
     * The framework calls this only after XML inflation, so an instance built in code never gets
     * the whole-layout click listener.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        GameLogger.logDebug(TAG, "onFinishInflate")

        initListener()
    }

    private fun initListener() {
        setOnClickListener { v ->
            dispatchClick(this@MultiStateLayout)
        }
    }

    /**
     * States with no branch are ignored, and nothing happens if no callback has been set.
     */
    private fun dispatchClick(view: MultiStateLayout) {
        when (view.curState) {
            STATE_NO_DATA, STATE_REQUEST_ERROR -> {
                view.onClickCallBack?.onNoDataClick()
            }
            STATE_NO_NETWORK -> {
                view.onClickCallBack?.onNoNetworkClick()
            }
            STATE_NO_AUTHOR -> {
                view.onClickCallBack?.onNoAuthorClick()
            }
        }
    }

    fun setOnClickCallBack(onClickCallBack: OnClickCallBack) {
        this.onClickCallBack = onClickCallBack
    }

    fun setTextColor(msgColor: Int) {
        stateSubTitle?.setTextColor(msgColor)
    }

    /**
     * Gives the subtitle its own listener with the callback passed here, not the stored one. A
     * later setViewState call for a state that sets subtitle text replaces textMsg.
     */
    fun setOnCheckClickCallBack(textMsg: String?, onClickCallBack: OnClickCallBack) {
        stateSubTitle?.let { stateSubTitle ->
            stateSubTitle.apply {
                text = textMsg

                visible = true

                setOnClickListener { v ->
                    dispatchCheckClick(this@MultiStateLayout, onClickCallBack)
                }
            }
        }
    }

    /**
     * Same state mapping as dispatchClick, but it uses the given callback, which cannot be null.
     */
    private fun dispatchCheckClick(view: MultiStateLayout, callBack: OnClickCallBack) {
        when (view.curState) {
            STATE_NO_DATA, STATE_REQUEST_ERROR -> {
                callBack.onNoDataClick()
            }
            STATE_NO_NETWORK -> {
                callBack.onNoNetworkClick()
            }
            STATE_NO_AUTHOR -> {
                callBack.onNoAuthorClick()
            }
        }
    }

    /**
     * A non-null background here makes STATE_LOADING show this placeholder instead of the progress
     * animation. Passing 0 removes the background and restores the animation.
     */
    fun setLoadingView(
        @DrawableRes background: Int,
    ) {
        ivPlaceholder?.setBackgroundResource(background)
    }

    /**
     * Forwards with loop as null, so stateImg keeps the non-looping reset.
     */
    fun setViewState(
        @LoadExceptionState state: Int,
        showMsg: String? = null,
        @RawRes image: Int? = null,
        @RawRes animation: Int? = null,
        drawable: Drawable? = null
    ) {
        setViewState(state, showMsg, image, animation, drawable, null)
    }

    fun setViewState(
        @LoadExceptionState state: Int,
        showMsg: String? = null,
        @RawRes image: Int? = null,
        @RawRes animation: Int? = null,
        drawable: Drawable? = null,
        loop: Boolean? = null
    ) {
        GameLogger.logDebug(TAG, "setViewState $state")

        // Assigned first so the branch below and any later taps see the new state.
        curState = state

        // Every call starts from the same base: loading animation hidden, stateImg shown and not
        // looping, custom placeholder hidden and state panel shown. Each branch only changes what
        // differs.
        loadingImg?.visibility = View.GONE
        stateImg?.visibility = View.VISIBLE
        stateImg?.clearAnimation()
        stateImg?.loop(false)

        // Reapplies the text-view click feedback to the subtitle on each call.
        ClickFeedbackFactory.createFeedback(TextView::class.java).apply(stateSubTitle)

        ivPlaceholder?.visibility = View.GONE
        llPlaceholderState?.visibility = View.VISIBLE

        // STATE_NO_AUTHOR matches no branch. It keeps the previous title and never hides this
        // layout.
        when (curState) {
            STATE_NO_DATA, STATE_REQUEST_ERROR -> {
                stateImg?.setAnimation(R.raw.gcsdk_no_data)
                stateTitle?.text =
                    if (curState == STATE_NO_DATA) context.getString(R.string.gcsdk_multi_state_no_data) else context.getString(
                        R.string.gcsdk_multi_state_request_error
                    )

                stateSubTitle?.text = context.getString(R.string.gcsdk_multi_state_request_retry)

                visible = true

                // The retry link is shown only for REQUEST_ERROR. NO_DATA hides it even though the
                // retry text was just set.
                stateSubTitle?.visible = curState == STATE_REQUEST_ERROR
            }
            STATE_LOADING -> {
                // A custom placeholder background replaces the default loading animation
                if (ivPlaceholder?.background != null) {
                    // Inside this branch curState is always STATE_LOADING, so this picks
                    // placeholder VISIBLE and state panel GONE.
                    ivPlaceholder?.visibility =
                        if (curState == STATE_LOADING) View.VISIBLE else View.GONE
                    llPlaceholderState?.visibility =
                        if (curState == STATE_LOADING) View.GONE else View.VISIBLE
                } else {
                    // Default loading look: a looping progress animation takes the place of
                    // stateImg, and the subtitle is hidden.
                    loadingImg?.setAnimation(R.raw.gcsdk_load_progress)
                    loadingImg?.loop(true)
                    loadingImg?.visibility = View.VISIBLE

                    stateImg?.visibility = View.GONE

                    stateTitle?.text = context.getString(R.string.gcsdk_multi_state_loading)
                    stateSubTitle?.visible = false
                }

                visible = true
            }
            STATE_NO_NETWORK -> {
                stateImg?.setAnimation(R.raw.gcsdk_no_network)
                // Airplane mode is checked at call time, so the same state can show either title.
                // The subtitle then points to settings.
                stateTitle?.text = if (NetworkUtils.isAirplaneMode(context)) {
                    context.getString(R.string.gcsdk_multi_state_no_network_airplane_mode)
                } else {
                    context.getString(R.string.gcsdk_multi_state_no_network_title)
                }

                stateSubTitle?.text = context.getString(R.string.gcsdk_multi_state_setting)

                visible = true

                stateSubTitle?.visible = true
            }
            // Always uses the airplane-mode title, whatever the device's actual mode is.
            STATE_AIR_PLANE -> {
                stateImg?.setAnimation(R.raw.gcsdk_no_network)
                stateTitle?.text =
                    context.getString(R.string.gcsdk_multi_state_no_network_airplane_mode)

                stateSubTitle?.visible = true
                stateSubTitle?.text = context.getString(R.string.gcsdk_multi_state_setting)

                visible = true
            }
            STATE_REQUEST_SUCCESS -> {
                // Hides the whole layout as GONE. Children keep the reset values set above.
                visible = false
            }
            else -> {}
        }

        // Overrides the title chosen above. For example, setViewState(STATE_NO_DATA, "Empty")
        // shows "Empty" instead of the default no-data text.
        showMsg?.let {
            stateTitle?.text = it
        }

        // A non-null drawable wins, and image, animation and loop are then ignored. Otherwise
        // image is applied before animation, so when both are given the animation is set last. A
        // non-null loop overrides the reset to false, and it affects only stateImg.
        if (drawable == null) {
            image?.let {
                stateImg?.setImageResource(it)
            }

            animation?.let {
                stateImg?.setAnimation(it)
            }

            loop?.let {
                stateImg?.loop(it)
            }
        } else {
            stateImg?.setImageDrawable(drawable)
        }
    }

    /**
     * Source-only marker for Int fields and parameters meant to hold the constants below. Nothing
     * checks the values at runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER)
    annotation class LoadExceptionState {
        companion object {
            const val STATE_REQUEST_SUCCESS = 0

            const val STATE_NO_DATA = 1

            const val STATE_REQUEST_ERROR = 2

            const val STATE_LOADING = 3

            const val STATE_NO_NETWORK = 4

            const val STATE_NO_AUTHOR = 5

            const val STATE_AIR_PLANE = 6
        }
    }

    companion object {
        const val TAG: String = "MultiStateLayout"
    }
}
