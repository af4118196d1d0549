package com.nearme.gamecenter.sdk.redenvelope.callback

/**
 * What the Alipay bind form asks of the dialog that holds it.
 */
interface BindAlipayAccountCallback {
    /** 关闭弹窗（取消或绑定成功） */
    fun onDismiss()

    /** 打开隐私协议页 */
    fun onOpenPrivacy(privacyUrl: String)
}
