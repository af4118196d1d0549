/*
 * Lists the MSP channels, each tied to the process name it runs in. processOf turns a process name
 * from a crash or recovery callback into its KIT. CrashManager then uses the enum name in
 * preference keys and stat fields.
 */
package com.game.crash

enum class KIT(val process: String) {
    /**
     * MSPCore通道
     */
    MSP_CORE("com.heytap.htms"),

    /**
     * 云游戏通道
     */
    KIT_CLOUD_GAME("com.heytap.htms:cloudgame"),

    /**
     * KeyChain通道
     */
    KIT_KEY_CHAIN("com.heytap.htms:keychain"),

    /**
     * IDMapping通道
     */
    KIT_ID_MAPPING("com.heytap.htms:idmapping"),

    KIT_SYNC_LOAD("com.heytap.htms:kit_sync_load"),

    /**
     * 设备完整性通道
     */
    KIT_SYS_INTEGRITY("com.heytap.htms:sysintegrity");

    companion object {
        /**
         * find Kit by process name, null if none matches
         */
        fun processOf(process: String?): KIT? {
            for (value in values()) {
                // The match is exact, and the first equal constant is returned.
                if (value.process == process) {
                    return value
                }
            }
            return null
        }

    }
}
