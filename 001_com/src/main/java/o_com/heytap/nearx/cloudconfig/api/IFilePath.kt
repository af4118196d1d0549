/*
 * Gives a path string for a config id and version.
 */
package o_com.heytap.nearx.cloudconfig.api

interface IFilePath {
    fun filePath(configId: String, version: Int, dataSource: Int = 0, fileName: String = ""): String
}
