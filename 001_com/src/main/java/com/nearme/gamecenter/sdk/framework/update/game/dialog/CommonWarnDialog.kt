/*
 * Builds a two-button warning dialog with a title and a scrollable description, on top of
 * BaseNewStyleDialog. The nested Builder gathers the texts, falling back to defaults for any text
 * not set, and build() hands itself to a private constructor that copies every value. When the
 * base calls initContent, it inflates the layout, looks up the views, fills in the texts and sizes
 * the dialog by screen orientation. A bottom cover image is shown while the description has more
 * text below. setBtnClickListener only takes effect after initContent, because the button fields
 * stay null until then.
 */
package com.nearme.gamecenter.sdk.framework.update.game.dialog

import android.content.Context
import android.os.Build
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.nearme.gamecenter.sdk.framework.R
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil
import com.nearme.gamecenter.sdk.framework.ui.dialog.BaseNewStyleDialog

class CommonWarnDialog private constructor(
    private val mContext: Context,
    private val titleText: String,
    private val descText: String,
    private val leftBtnText: String,
    private val rightBtnText: String,
    private val layoutResId: Int
) : BaseNewStyleDialog(mContext) {


    private var titleView: TextView? = null
    private var descView: TextView? = null
    private var descCoverView: ImageView? = null
    private var leftButton: TextView? = null
    private var rightButton: TextView? = null
    private val tag = "CommonWarnDialog"
    /**
     * Fallback line limit, used only when the lines that fit cannot be computed from descView.
     */
    private var visibleMaxLineCount = 8

    /**
     * Reads the Builder's values through its getters, so texts that were never set arrive as the
     * Builder's defaults.
     */
    private constructor(builder: Builder) : this(
        builder.getContext(),
        builder.getTitleText(),
        builder.getDescText(),
        builder.getLeftBtnText(),
        builder.getRightBtnText(),
        builder.getLayoutResId()
    )

    override fun initContent() {

        // Attaches the layout to the base content container, which the findViewById calls below
        // depend on.
        inflater.inflate(layoutResId, contentView as ViewGroup)

        titleView = findViewById(R.id.gcsdk_framework_base_common_title_tv)
        descView = findViewById(R.id.gcsdk_framework_base_common_desc_tv)

        // Must run after descView is assigned, because initDescCover reads descView.
        initDescCover()

        leftButton = findViewById(R.id.gcsdk_common_dialog_column_left_btn)
        rightButton = findViewById(R.id.gcsdk_common_dialog_column_right_btn)

        initButtons()

        setOnDismissListener(null)

        titleView?.text = titleText
        descView?.text = descText
        // Lets the TextView scroll its own overflowing text, which is what fires the scroll
        // listener set in initDescCover.
        descView?.movementMethod = ScrollingMovementMethod.getInstance()

        leftButton?.text = leftBtnText
        rightButton?.text = rightBtnText

        initWindow()
        setDialogWidth()


    }


    /**
     * The left listener may be null, which leaves the left button without a click action.
     */
    fun setBtnClickListener(listener: View.OnClickListener?, rightBtnClickListener: View.OnClickListener) {

        leftButton?.setOnClickListener(listener)
        rightButton?.setOnClickListener(rightBtnClickListener)
    }


    private fun initDescCover() {
        descCoverView = findViewById<ImageView?>(R.id.gcsdk_framework_base_common_desc_bottom_cover)

        // Posted so the check runs after layout, when lineCount and lineHeight hold real values.
        // Example: maxHeight 250 and lineHeight 30 give 8 lines by integer division, so a 9-line
        // description shows the cover.
        descView?.post {
            // 如果超过某行需要渐变色
            val per = descView?.lineHeight?.let {
                (descView?.maxHeight)?.div(it)
            }
            if (descView?.let {
                    it.lineCount > (per ?: visibleMaxLineCount)
                } == true) {
                descCoverView?.visibility = View.VISIBLE
            }
        }

        // View.setOnScrollChangeListener exists only from API 23. On older versions only the
        // posted check above decides whether the cover shows.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return
        }

        // canScrollVertically(1) is true while text remains below. The cover therefore hides once
        // the user reaches the bottom, and INVISIBLE keeps its layout space.
        descView?.setOnScrollChangeListener { _, _, _, _, _ ->
            if (descView?.canScrollVertically(1) == true) {
                descCoverView?.visibility = View.VISIBLE
            } else {
                descCoverView?.visibility = View.INVISIBLE

            }
        }
    }

    /**
     * getDimension returns pixels as a float, so toInt truncates them. Width is picked by
     * orientation when initContent runs.
     */
    private fun setDialogWidth() = if (ScreenUtil.isPortrait()) {
        context?.resources?.getDimension(R.dimen.gcsdk_dialog_upgrade_width_vertical)?.let {
            dialogView.layoutParams.width = it.toInt()
        }
    } else {
        context?.resources?.getDimension(R.dimen.gcsdk_dialog_upgrade_width_horizontal)
            ?.let {
                dialogView.layoutParams.width = it.toInt()
            }

    }


    override fun toString(): String {
        return "CommonWarnDialog(context=$context, titleText='$titleText', descText='$descText', leftBtnText='$leftBtnText', rightBtnText='$rightBtnText', layoutResId=$layoutResId)"
    }


    /**
     * 默认 titleText = ""; descText = ""; leftBtnText = R.string.gcsdk_exit; rightBtnText = R.string.gcsdk_get_it;
     */
    class Builder(
        private val context: Context
    ) {

        private var titleText: String = ""
        private var descText: String = ""
        /**
         * Default labels are resolved from the context once, when the Builder is created.
         */
        private var leftBtnText: String = context.getString(R.string.gcsdk_exit)
        private var rightBtnText: String = context.getString(R.string.gcsdk_get_it)
        /**
         * No setter exists for this field, so every built dialog inflates this layout.
         */
        private var layoutResId: Int = R.layout.gcsdk_framework_base_common_layout

        fun getContext() = context

        fun getTitleText() = titleText

        fun getDescText() = descText

        fun getLeftBtnText() = leftBtnText

        fun getRightBtnText() = rightBtnText

        fun getLayoutResId() = layoutResId


        fun setTitleText(titleText: String): Builder {
            this.titleText = titleText
            return this
        }

        fun setDescText(descText: String): Builder {
            this.descText = descText
            return this
        }

        fun setLeftBtnText(leftBtnText: String): Builder {
            this.leftBtnText = leftBtnText
            return this
        }

        fun setRightBtnText(rightBtnText: String): Builder {
            this.rightBtnText = rightBtnText
            return this

        }

        /**
         * Each call creates a new dialog from the Builder's current values.
         */
        fun build(): CommonWarnDialog {
            return CommonWarnDialog(this)
        }


    }


}
