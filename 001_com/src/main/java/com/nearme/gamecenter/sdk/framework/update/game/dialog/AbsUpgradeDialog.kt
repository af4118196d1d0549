/*
 * Builds the shared layout and behaviour of an upgrade dialog. Subclasses supply the layout,
 * button texts and click listeners. initContent inflates that layout, binds the title, description
 * and buttons, then sizes the dialog by screen orientation. The description scrolls within a
 * capped height, and a bottom cover image shows while text remains below the visible area.
 * Pressing back asks the located OperationInterface to run its exit guide, and on success the game
 * exits, falling back to ending the process if that throws.
 */
package com.nearme.gamecenter.sdk.framework.update.game.dialog

import android.os.Build
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity
import com.nearme.gamecenter.sdk.framework.R
import com.nearme.gamecenter.sdk.framework.callback.ResultCallback
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil
import com.nearme.gamecenter.sdk.framework.interactive.OperationInterface
import com.belraren.ServiceLocator
import com.nearme.gamecenter.sdk.framework.ui.dialog.BaseNewStyleSystemDialog
import com.nearme.gamecenter.sdk.framework.ui.dialog.MaxWidthHeightLinearLayout
import com.nearme.gamecenter.sdk.framework.utils.DensityUtil
import com.nearme.gamecenter.sdk.framework.utils.ExceptionLogger
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil
import com.nearme.plugin.framework.activity.PluginActivity
import kotlin.system.exitProcess

abstract class AbsUpgradeDialog(val activity: BaseActivity) :
    BaseNewStyleSystemDialog(activity) {
    private val TAG = "BaseUpgradeDialog"

    /**
     * Defaults to the prompt type; subclasses read it to choose button texts, as BaseUpgradeDialog
     * does for the left label.
     */
    protected var mType: Int = UPGRADE_TYPE_PROMPT

    /**
     * Fallback line limit used only when maxLineCount below comes out null, which happens when
     * mDesc is null.
     */
    private var VISIBLE_MAX_LINE_COUNT = 8

    private var mTitle: TextView? = null
    private var mDesc: TextView? = null
    private var mLeftBtn: TextView? = null
    private var mRightBtn: TextView? = null
    private var mDescCover: ImageView? = null

    abstract val layoutResId: Int
    abstract val leftBtnText: String
    abstract val rightBtnText: String

    protected open val titleText: String?
        get() = context?.getString(R.string.gcsdk_upgrade_dialog_new_version)

    protected open val descText: String?
        get() = context?.getString(R.string.gcsdk_upgrade_dialog_force_desc)

    abstract val leftBtnClickListener: View.OnClickListener?
    abstract val rightBtnClickListener: View.OnClickListener?

    override fun initContent() {
        // Inflates into the dialog's content view, so every findViewById below relies on these ids
        // existing in the subclass layout.
        inflater.inflate(layoutResId, contentView as ViewGroup)

        mTitle = findViewById(R.id.gcsdk_framework_base_upgrade_title_tv)

        // init mDesc and its cover
        mDesc = findViewById(R.id.gcsdk_framework_base_upgrade_desc_tv)
        initDescCover()

        mLeftBtn = findViewById(R.id.gcsdk_upgrade_dialog_column_left_btn)
        mRightBtn = findViewById(R.id.gcsdk_upgrade_dialog_column_right_btn)

        initButtons()

        setOnDismissListener(null)
        mTitle?.text = titleText
        mDesc?.text = descText
        mDesc?.movementMethod = ScrollingMovementMethod.getInstance()
        mLeftBtn?.text = leftBtnText
        mRightBtn?.text = rightBtnText

        initListeners()

        // Listeners are read from the abstract properties only here, so a subclass must set them
        // before initContent runs; a null listener leaves the button with no click handler.
        mLeftBtn?.setOnClickListener(leftBtnClickListener)
        mRightBtn?.setOnClickListener(rightBtnClickListener)

        // Width is fixed outright, while height is only an upper bound applied through
        // MaxWidthHeightLinearLayout.
        setDialogWidth()
        setDialogHeight()
    }

    private fun initDescCover() {
        mDescCover = findViewById(R.id.gcsdk_framework_base_upgrade_desc_bottom_cover)

        /*
         * Check whether the text needs more lines than can be shown and, if it overflows, show the cover.
         */
        mDesc?.post {
            // Runs after layout, when line metrics are measured; e.g. maxHeight 400 px over
            // lineHeight 50 px gives 8 lines, so a 9-line text shows the cover.
            val singleLineHeight: Int? = mDesc?.lineHeight
            val maxLineCount: Int? = mDesc?.maxHeight?.div(singleLineHeight ?: 0)
            if (mDesc?.lineCount ?: 0 > maxLineCount ?: VISIBLE_MAX_LINE_COUNT) {
                mDescCover?.visibility = View.VISIBLE
            }
        }

        // setOnScrollChangeListener needs API 23, so older devices keep whatever cover visibility
        // the posted check set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // show the cover only while there is more text below
            mDesc?.setOnScrollChangeListener { view, scrollX, scrollY, oldScrollX, oldScrollY ->
                if (mDesc?.canScrollVertically(1) == true) {
                    mDescCover?.visibility = View.VISIBLE
                } else {
                    mDescCover?.visibility = View.INVISIBLE
                }
            }
        }
    }

    private fun setDialogWidth() {
        val dimen: Float?
        if (ScreenUtil.isPortrait()) {
            dimen = context?.resources?.getDimension(R.dimen.gcsdk_dialog_upgrade_width_vertical)
        } else {
            dimen =
                context?.resources?.getDimension(R.dimen.gcsdk_dialog_upgrade_width_horizontal)
        }
        // The pixel dimension is truncated to Int; with a null context the width stays as the
        // layout defined it.
        dimen?.let { dialogView.layoutParams.width = it.toInt() }
    }

    private fun setDialogHeight() {
        val dimen: Float?
        if (ScreenUtil.isPortrait()) {
            dimen = context?.resources?.getDimension(R.dimen.gcsdk_dialog_upgrade_height_vertical)
        } else {
            dimen =
                context?.resources?.getDimension(R.dimen.gcsdk_dialog_upgrade_height_horizontal)
        }

        val view = dialogView
        // Any other root view type gets no max height and keeps its own.
        if (dimen != null && view is MaxWidthHeightLinearLayout) {
            (view as MaxWidthHeightLinearLayout).setMaxHeightInPx(
                dimen.toInt()
            )
        }

        GameLogger.logDebug(
            TAG, "setDialogHeight orientation=" + ScreenUtil.isPortrait() + " height=" + view?.measuredHeight
                    + " height2=" + dimen
        )
    }

    override fun onBackPressed() {
        // Without the service the back press does nothing, and the dialog stays open.
        val operationInterface = ServiceLocator.getService(OperationInterface::class.java)
        if (operationInterface == null) {
            return
        }
        operationInterface.exitGameGuider(
            activity,
            activity.proxyActivity,
            true,
            object : ResultCallback {
                override fun onSuccess(code: Int, msgs: String?) {
                    // 退出应用
                    try {
                        // Exiting needs the activity to be a PluginActivity; a failed cast or exit
                        // is logged and the process ends with status 0.
                        SdkUtil.exitGame(
                            this@AbsUpgradeDialog.activity as PluginActivity,
                            activity.proxyActivity
                        )
                    } catch (t: Throwable) {
                        ExceptionLogger.logException(t)
                        exitProcess(0)
                    }
                }

                override fun onFailure(code: Int, msg: String?) {
                    //版本更新这边不需要任何操作
                }
            })
    }

    /**
     * Integer types are default 0, force 1 and prompt 2, and the two functions return the force
     * and prompt values.
     */
    companion object Helpers {
        val UPGRADE_TYPE = "upgrade_type"
        val UPGRADE_TYPE_DEFAULT = 0
        val UPGRADE_TYPE_FORCE = 1
        val UPGRADE_TYPE_PROMPT = 2

        fun forceUpgradeType(): Int = UPGRADE_TYPE_FORCE

        fun promptUpgradeType(): Int = UPGRADE_TYPE_PROMPT
    }
}
