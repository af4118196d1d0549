/*
 * Builds the bind form in code and acts when the bind button is tapped. The three text fields and
 * the checkbox are validated in a fixed order, then a body request goes out with the account
 * token. Either answer re-enables the button. Success posts the account on the event bus and asks
 * the holding dialog to close; failure shows the server's reason in the tip line. The holder must
 * set bindAlipayAccountCallback, or cancel, privacy and the close after success do nothing.
 */
package com.nearme.gamecenter.sdk.redenvelope.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.belraren.ServiceLocator
import com.nearme.gamecenter.sdk.base.event.EventBus
import com.nearme.gamecenter.sdk.base.event.EventMessage
import com.nearme.gamecenter.sdk.base.logger.GameLogger
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface
import com.nearme.gamecenter.sdk.framework.network.DtoCallback
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager
import com.nearme.gamecenter.sdk.redenvelope.RedEnvelopeHelper
import com.nearme.gamecenter.sdk.redenvelope.callback.BindAlipayAccountCallback
import com.nearme.gamecenter.sdk.redenvelope.request.BindAccountRequest
import com.oppo.game.sdk.domain.dto.redpacket.RedPacketAccountBindStatusDto

/**
 * 绑定支付宝账户表单：账号、再次输入的账号、实名与隐私勾选。两次账号一致、实名非空且已勾选
 * 隐私时才发送绑定请求；成功后发出 EVENT_TYPE_RED_ENVELOPE_BIND（数据为账号）并关闭弹窗。
 * [alipayRule] 是屏幕方向（横屏时表单横向排布账号输入框）。
 */
@SuppressLint("ViewConstructor")
class BindAlipayAccountView(val alipayRule: Int, context: Context) : LinearLayout(context) {

    private val TAG = "BindAlipayAccountView"

    var bindAlipayAccountCallback: BindAlipayAccountCallback? = null

    val edtAccount = EditText(context)
    val edtAccountAgain = EditText(context)
    val edtRealName = EditText(context)
    val cbPrivacy = CheckBox(context)
    val tvTip = TextView(context)
    val tvPrivacy = TextView(context)
    val tvCancel = Button(context)
    val tvBinding = Button(context)

    init {
        orientation = VERTICAL
        val accounts = LinearLayout(context).apply {
            // Only the landscape value puts the two account boxes side by side; any other value
            // stacks them.
            orientation = if (alipayRule == Configuration.ORIENTATION_LANDSCAPE) HORIZONTAL else VERTICAL
            addView(edtAccount)
            addView(edtAccountAgain)
        }
        addView(accounts)
        addView(edtRealName)
        addView(tvTip)
        addView(LinearLayout(context).apply {
            orientation = HORIZONTAL
            addView(cbPrivacy)
            addView(tvPrivacy)
        })
        addView(LinearLayout(context).apply {
            orientation = HORIZONTAL
            addView(tvCancel)
            addView(tvBinding)
        })
        // The callback is read when the click happens, so setting it after construction still
        // works; while it is null these clicks are ignored.
        tvCancel.setOnClickListener { bindAlipayAccountCallback?.onDismiss() }
        tvPrivacy.setOnClickListener { bindAlipayAccountCallback?.onOpenPrivacy(RedEnvelopeHelper.ALIPAY_PRIVACY_URL) }
        tvBinding.setOnClickListener { bind() }
    }

    /**
     * Checks the form and sends the bind request; returns false when a check failed and nothing
     * was sent.
     */
    fun bind(): Boolean {
        val account = edtAccount.text.toString().trim()
        val again = edtAccountAgain.text.toString().trim()
        val realName = edtRealName.text.toString().trim()
        // The checks stop at the first failure, so with an empty account and an unticked box the
        // tip shows only "account". Both account entries are trimmed before comparing, so " abc "
        // and "abc" match.
        val error = when {
            account.isEmpty() -> "account"
            account != again -> "accountDifferent"
            realName.isEmpty() -> "realName"
            !cbPrivacy.isChecked -> "privacy"
            else -> null
        }
        if (error != null) {
            // The tip shows the failed check's key itself, such as "accountDifferent".
            tvTip.text = error
            GameLogger.logDebug(TAG, "bind check failed: $error")
            return false
        }
        tvTip.text = ""
        // Disabling the button before sending stops a second tap from sending another request
        // while this one is pending; both answers turn it back on.
        tvBinding.isEnabled = false
        // The token is null when the locator returns no account service; the request is still
        // built and sent with it.
        val token = ServiceLocator.getService(AccountInterface::class.java)?.gameOrSdkOrUCToken
        GcSdkNetBizManager.getInstance().sendDtoBodyRequest(BindAccountRequest(token, account, realName),
            object : DtoCallback<RedPacketAccountBindStatusDto> {
                override fun onDtoResponse(dto: RedPacketAccountBindStatusDto?) {
                    tvBinding.isEnabled = true
                    val message = EventMessage()
                    message.type = "EVENT_TYPE_RED_ENVELOPE_BIND"
                    // The event carries the trimmed account as typed; the returned dto is not
                    // read.
                    message.data = account
                    EventBus.getInstance().post(message)
                    bindAlipayAccountCallback?.onDismiss()
                }

                override fun onDtoIgnore(code: String?, msg: String?) {
                    tvBinding.isEnabled = true
                    // Shows the server's message, falling back to its code, then to an empty tip.
                    tvTip.text = msg ?: code ?: ""
                    GameLogger.logDebug(TAG, "bind failed code = $code, msg = $msg")
                }
            })
        // True only means the request was sent; the outcome arrives later in the callback above.
        return true
    }
}
