/*
 * Draws the login box as a full page. It binds four views, starts with the switch button hidden,
 * and afterwards changes only in reply to login events from EnsureBus. Its lifecycle, activity
 * results and permission results are forwarded to LoginPageDelegate, and the switch button sends a
 * switch-account event there as well. A switch fades the info row out, RestoreLoginViewEvent fades
 * it back in, and FinishLoginDialogEvent closes the page.
 */
package com.oplus.entertraiment.sdk.account.login.view

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import com.nearme.gamecenter.sdk.account.R
import com.nearme.gamecenter.sdk.base.eventbus.ensure.EnsureBus
import com.nearme.gamecenter.sdk.base.eventbus.ensure.IEnsureBusScript
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity
import com.oplus.entertraiment.sdk.account.event.FinishLoginDialogEvent
import com.oplus.entertraiment.sdk.account.event.LoginDialogEvent
import com.oplus.entertraiment.sdk.account.event.LoginEvent
import com.oplus.entertraiment.sdk.account.event.RestoreLoginViewEvent
import com.oplus.entertraiment.sdk.account.event.ShowRoleNameEvent
import com.oplus.entertraiment.sdk.account.event.ShowUserMobileEvent
import com.oplus.entertraiment.sdk.account.event.ShowUserMsgEvent
import com.oplus.entertraiment.sdk.account.lifecycle.LoginPageEvents

/**
 * 封闭生态（screen type 1，OnePlus HOOS）的登录页：LoginViewPluginMessenger 以路由
 * games://sdk/login/login_closed_ecology 打开，之后登录流程经 EventDispatcher 发来的事件
 * 显示账号、角色，收到 FinishLoginDialogEvent 关闭。页面的生命周期交给登录流程（LoginPageDelegate）。
 */
class LoginClosedEcologyActivity : BaseActivity(), IEnsureBusScript {
    /**
     * The info row. Login events hide and show it through its visibility, while the switch flow
     * uses its alpha.
     */
    private var mIdInfoRl: LinearLayout? = null
    private var mWelcomeTxt: TextView? = null
    private var mIdNameTxt: TextView? = null
    private var mSwitchIdBtn: Button? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.gcsdk_activity_main)
        mIdInfoRl = findViewById<View>(R.id.gcsdk_activity_main_id_info_rl) as LinearLayout
        mWelcomeTxt = findViewById<View>(R.id.gcsdk_activity_main_greetings_txt) as TextView
        mIdNameTxt = findViewById<View>(R.id.gcsdk_activity_main_name_txt) as TextView
        mSwitchIdBtn = findViewById<View>(R.id.gcsdk_activity_main_change_id_btn) as Button
        mSwitchIdBtn?.setText(R.string.gcsdk_switch)
        // Stays hidden until a ShowUserMobileEvent asks for it.
        mSwitchIdBtn?.visibility = View.GONE
        mSwitchIdBtn?.setOnClickListener {
            // Alpha 0 hides the row without changing its visibility, so RestoreLoginViewEvent can
            // bring it back by setting alpha alone.
            mIdInfoRl?.alpha = 0f
            LoginPageDelegate.dispatch(this, LoginPageEvents.switchAccount())
        }
        // Registered after the views are found, so every event handled from here on finds the
        // views bound.
        EnsureBus.getInstance().register(this)
    }

    override fun onResume() {
        mAnimActionControl = false
        super.onResume()
        // The process hears about the resume only after the page's own resume has run.
        LoginPageDelegate.dispatch(this, LoginPageEvents.resume())
    }

    override fun onPause() {
        super.onPause()
        LoginPageDelegate.dispatch(this, LoginPageEvents.pause())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result is passed on unchanged after super, with this page as the activity.
        LoginPageDelegate.onActivityResult(this, requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        LoginPageDelegate.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }

    /**
     * Returns false for anything that is not a LoginEvent, leaving it unhandled here. Returns true
     * for every LoginEvent, including subtypes this page ignores.
     */
    override fun onSubscript(stickyEvent: Any): Boolean {
        GameLogger.logDebug(TAG, "subscript:" + stickyEvent.javaClass.name)
        if (stickyEvent !is LoginEvent) {
            return false
        }
        when (stickyEvent) {
            is LoginDialogEvent ->
                mIdInfoRl?.visibility = if (stickyEvent.show) View.VISIBLE else View.GONE
            is ShowUserMobileEvent -> {
                // A mobile event always shows the row and the greeting, then sets the switch
                // button from the event's flag.
                showUser(stickyEvent.userMobile)
                mSwitchIdBtn?.visibility = if (stickyEvent.showSwitchButton) View.VISIBLE else View.GONE
            }
            is ShowUserMsgEvent -> if (stickyEvent.show) showUser(stickyEvent.userName)
            is ShowRoleNameEvent -> {
                // The role line is shown either way. A null or empty name gives the no-role text,
                // and a name such as "Knight" fills the current-account text.
                mIdNameTxt?.visibility = View.VISIBLE
                mIdNameTxt?.text = if (TextUtils.isEmpty(stickyEvent.roleName)) {
                    getString(R.string.gcsdk_current_none_role)
                } else {
                    getString(R.string.gcsdk_curr_game_account, stickyEvent.roleName)
                }
            }
            is RestoreLoginViewEvent -> mIdInfoRl?.alpha = 1f
            is FinishLoginDialogEvent -> finish()
            else -> {}
        }
        return true
    }

    private fun showUser(userName: String) {
        // Any user display forces the row visible, even after a LoginDialogEvent hid it.
        mIdInfoRl?.visibility = View.VISIBLE
        mWelcomeTxt?.text = getString(R.string.gcsdk_game_id, userName)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is swallowed: the page closes only through the login process's finish event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Destroy is reported after super.onDestroy. The bus registration is dropped last, so
        // events stop reaching the finished page.
        LoginPageDelegate.dispatch(this, LoginPageEvents.destroy())
        EnsureBus.getInstance().unregister(this)
    }

    companion object {
        private const val TAG = "LoginClosedEcologyActivity"
    }
}
