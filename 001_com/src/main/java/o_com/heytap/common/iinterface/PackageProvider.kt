package o_com.heytap.common.iinterface

/** The package name the dns server requests send. */
interface PackageProvider {
    val packageName: String
}
