package o_com.heytap.nearx.cloudconfig

internal const val AREA_HOST = "areaHost"

/**
 * Public, unlike the other constants here, so it is usable outside the module.
 */
const val COUNTRY_CODE = "countryCode"

internal const val GN = "CN"

internal const val OC = "OC"

/**
 * The config service of an area-host config: its hosts, told again whenever the config changes.
 */
interface AreaHostService {
    fun observeHosts(): o_com.heytap.nearx.cloudconfig.observable.Observable<List<AreaHostEntity>>
}
