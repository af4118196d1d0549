/*
 * Shows a modal real-name verification notice whose only action exits the game through
 * SdkUtil.exitGame, using both the plugin activity and its proxy activity. initContent fills the
 * base dialog's content area, title and confirm button, and the back key is swallowed, so confirm
 * is the way out.
 */
package com.nearme.game.service.ui.activity

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.nearme.game.config.Logger
import com.nearme.game.service.R
import com.nearme.gamecenter.sdk.framework.ui.dialog.BaseNewStyleDialog
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil
import com.nearme.plugin.framework.activity.PluginActivity

class RealNameAddictionDialog(private val mActivity: PluginActivity, private val mProxyActivity: Activity) :
    BaseNewStyleDialog(mActivity) {
    private val TAG = "RealNameAddictionDialog"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, so it also clears any dismiss listener registered earlier,
        // and dismissing then triggers no callback.
        setOnDismissListener(null)
    }

    override fun initContent() {
        // With attachToRoot true the layout is added to mContentLayout and the returned view is
        // that container, where the tips text is then found.
        val view = LayoutInflater.from(context).inflate(
            R.layout.gcsdk_real_name_logintips_verify, mContentLayout as ViewGroup?, true
        )
        val loginTips = view.findViewById<TextView>(R.id.gcsdk_login_tips)!!
        loginTips.text = context.getString(R.string.gcsdk_real_name_hint)
        setDarkTextColor(loginTips)
        val dialogView = findViewById<View>(R.id.gcsdk_base_new_style_dialog_root)!!
        dialogView.apply {
            setBackgroundResource(R.drawable.gcsdk_bg_round_24_fafafa)
        }
        setTitleText(context.getString(R.string.gcsdk_aind_verify_tips))
        setDarkTextColor(mTitleTxt)
        setConfirmButton(context.getString(R.string.gcsdk_verify_exit_game)) {
            SdkUtil.exitGame(mActivity, mProxyActivity)
            dismiss()
        }
        // Context.getColor exists only from API 23, so older devices parse a literal color
        // instead.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            mConfirmBtn.setTextColor(context.getColor(R.color.gcsdk_color_2da74e));
        }else{
            mConfirmBtn.setTextColor(Color.parseColor("#2DA74E"));
        }
    }

    private fun setDarkTextColor(textView: TextView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textView.setTextColor(context.getColor(R.color.gcsdk_color_d9000000));
        } else {
            textView.setTextColor(Color.parseColor("#D9000000"));
        }
    }

    /**
     * Does not call super, so the back key only logs and never cancels the dialog.
     */
    override fun onBackPressed() {
        Logger.log(TAG, "按下了返回键")
    }
}
