package o_com.heytap.common.iinterface

/** Marks the http-dns service that a network centre runs. */
interface HttpDns
