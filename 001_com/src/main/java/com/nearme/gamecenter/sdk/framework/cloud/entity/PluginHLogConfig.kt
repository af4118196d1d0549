package com.nearme.gamecenter.sdk.framework.cloud.entity

/**
 * Cloud config "PluginHLogConfig": the plug-in log's file level and whether reports may upload
 * logs. Parsed from the config's JSON text; unset values leave the logger's defaults.
 */
class PluginHLogConfig {
    var fileLogLevel: Int? = null

    var reportUploadSwitch: Boolean? = null
}
