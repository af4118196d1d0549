package o_com.heytap.nearx.cloudconfig

/**
 * Which server a cloud-config instance talks to. TEST and DEV take their check-update address from
 * the setting [TEST_URL_KEY] (a system property).
 */
enum class Env {
    RELEASE,
    TEST,
    DEV;

    fun isDebug(): Boolean = this != RELEASE

    fun testUpdateUrl(): String = System.getProperty(TEST_URL_KEY) ?: ""

    companion object {
        const val TEST_URL_KEY = "cloudconfig.test.host"
    }
}
