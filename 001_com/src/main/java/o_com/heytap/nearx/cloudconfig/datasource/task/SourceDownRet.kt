package o_com.heytap.nearx.cloudconfig.datasource.task

import o_com.heytap.nearx.cloudconfig.bean.ConfigData

/**
 * What a download or package-read step gives: whether the content passed its signature check,
 * the temp file holding it, and which config it is.
 */
data class SourceDownRet(
    val isDataValid: Boolean,
    val tempConfigFile: String?,
    val updateConfig: ConfigData?
)
