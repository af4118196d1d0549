/*
 * Registers a config parser, which may be null, for the given service classes under an
 * environment.
 */
package o_com.heytap.nearx.cloudconfig.api

import o_com.heytap.common.Logger
import o_com.heytap.nearx.cloudconfig.Env

interface IConfigParserRegister {
    fun registerConfigParser(configParser: ConfigParser?, apiEnv: Env, logger: Logger, vararg clazz: Class<*>)
}
