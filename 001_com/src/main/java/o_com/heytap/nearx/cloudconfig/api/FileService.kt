/*
 * Gives the files of configs: one by config id, observed by config id, or all listed.
 */
package o_com.heytap.nearx.cloudconfig.api

import java.io.File
import o_com.heytap.nearx.cloudconfig.observable.Observable

interface FileService {
    fun observeFile(configId: String): Observable<File>

    fun file(configId: String): File?

    fun listFiles(): List<File>
}
