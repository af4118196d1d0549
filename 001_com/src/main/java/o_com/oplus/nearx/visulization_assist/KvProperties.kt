package o_com.oplus.nearx.visulization_assist

/**
 * Extra key-value properties a module attaches to the crash records it reports.
 */
class KvProperties(val properties: Map<String, String> = emptyMap())
