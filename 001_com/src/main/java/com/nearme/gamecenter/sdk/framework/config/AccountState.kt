package com.nearme.gamecenter.sdk.framework.config

import com.nearme.gamecenter.sdk.framework.callback.login.LoginCallback
import com.nearme.gamecenter.sdk.framework.interactive.account.bean.AccountInfo
import com.nearme.gamecenter.sdk.framework.interactive.account.bean.AltInfo
import com.oppo.game.sdk.domain.dto.user.GameAccountDto
import com.oppo.game.sdk.domain.dto.user.GameAccountMsgDto
import com.oppo.game.sdk.domain.dto.user.VipDto

/**
 * The login state of the plug-in process that the account manager reads and writes: who is logged
 * in (game, SDK, visitor), the user-center token and name, the accounts and roles the server
 * returned, and what was fetched for the logged-in user.
 */
class AccountState {
    var vipName: String? = null
    var credit: Int = 0
    var ucToken: String? = null
    var ucUserName: String? = null
    var ucPackageName: String? = null
    var ucAppVersionCode: String? = null
    var isGameLogin: Boolean = false
    var isSdkLogin: Boolean = false
    var isVisitor: Boolean = false
    var visitorTicket: String? = null
    var visitorAccountId: String? = null
    var isHaveToShowRiskDialog: Boolean = false
    /** The twice real-name flag, kept in the current game's account data where the login sets it. */
    var isNeedTwiceRealNameAuth: Boolean
        get() = GameConfigUtils.AccountManagerHolder.getAccountData().isNeedTwiceRealNameAuth
        set(value) {
            GameConfigUtils.AccountManagerHolder.getAccountData().isNeedTwiceRealNameAuth = value
        }
    var gameLoginAccountInfo: AccountInfo? = null
    var sdkLoginAccountInfo: AccountInfo? = null
    var loginAltInfo: AltInfo? = null
    var altInfoList: List<AltInfo>? = null
    var gameAccountMsgList: List<GameAccountMsgDto>? = null
    var gameAccountDtoList: List<GameAccountDto>? = null
    var requestVipDtoCounts: Int = 0
    var vipDto: VipDto? = null
    var userCountry: String? = null
    var avatarUrl: String? = null
    var loginCallback: LoginCallback? = null
}

/** The plug-in process's app state the login reads: in the foreground or not, the token retry state. */
class AppState {
    var isForeground: Boolean = false
    var loginRetryStatus: Int? = null
}

/** The extra token and flag the login keeps beside the account data. */
class ExtraData {
    var token: String? = null
    var flag: Boolean = false
}
