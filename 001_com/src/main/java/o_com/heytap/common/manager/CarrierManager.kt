package o_com.heytap.common.manager

/** Carrier names as the dns server keys them; [defaultCarrier] stands for an unknown carrier. */
object CarrierManager {
    @JvmField
    val defaultCarrier: String = ""
}
