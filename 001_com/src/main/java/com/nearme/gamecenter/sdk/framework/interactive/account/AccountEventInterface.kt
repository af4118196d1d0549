package com.nearme.gamecenter.sdk.framework.interactive.account

/**
 * 账户相关操作交互接口
 */
class AccountEventInterface {
    

}
