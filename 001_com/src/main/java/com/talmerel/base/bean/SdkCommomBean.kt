package com.talmerel.base.bean

/**
 * Versions the game SDK reports on login (request 7001): SDK jar and the bundled plug-in.
 */
class SdkCommomBean(var sdkJarVersion: Int = 0, var assertPluginSoVersion: Int = 0)
