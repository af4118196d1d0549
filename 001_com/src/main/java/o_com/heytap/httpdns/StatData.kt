package o_com.heytap.httpdns

/**
 * One lookup's statistics as the network centre hands them to the http-dns layer (HostIpHandler.addStatData).
 * Nothing in this build makes or reads one yet, so it names no fields.
 */
class StatData
