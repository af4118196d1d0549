/*
 * Caches the latest file for each config id and passes it to subscribers. `watch` attaches a
 * listener to file providers; on a real change it stores the file in `fileMap` and pushes it to
 * that id's observable. `observeFile` creates the observable on first use, asks `cloudconfig` for
 * a provider of type 2, and removes the observable when it is disposed, so a later call builds a
 * new one. `file` answers from the cache or starts a preload and returns null.
 */
package o_com.heytap.nearx.cloudconfig.impl

import java.io.File
import java.util.concurrent.ConcurrentHashMap

import o_com.heytap.common.Logger
import o_com.heytap.nearx.cloudconfig.CloudConfigCtrl
import o_com.heytap.nearx.cloudconfig.api.EntityProvider
import o_com.heytap.nearx.cloudconfig.api.FileService
import o_com.heytap.nearx.cloudconfig.observable.Observable
import o_com.heytap.nearx.cloudconfig.observable.OnSubscribe

class FileServiceImpl internal constructor(
    private val cloudconfig: CloudConfigCtrl,
    private val logger: Logger
) : FileService {

    private val fileMap = ConcurrentHashMap<String, File>()
    private val configObservableMap = ConcurrentHashMap<String, Observable<File>>()

    /**
     * Only the two file provider types get a listener; any other provider is ignored. The
     * inequality check stops a repeat of the same file from being emitted again.
     */
    internal fun watch(provider: EntityProvider<*>) {
        if (provider is EntityFileProvider)
            provider.observeFileChanged { configId, file ->
                if (fileMap[configId] != file) {
                    fileMap[configId] = file
                    // Map keys are unique, so at most one observable receives the file.
                    configObservableMap.filter { it.key == configId }.forEach {
                        it.value(file)
                    }
                    print("on File configChanged: $configId -> $file ..")
                }
            }

        if (provider is EntityPluginFileProvider) provider.observeFileChanged { configId, file ->
            if (fileMap[configId] != file) {
                fileMap[configId] = file
                configObservableMap.filter { it.key == configId }.forEach {
                    it.value(file)
                }
                print("on File configChanged: $configId -> $file ..")
            }
        }
    }

    override fun observeFile(configId: String): Observable<File> {
        // Kotlin's `getOrPut` on a concurrent map may run this block more than once under
        // contention, but only one observable is stored.
        return configObservableMap.getOrPut(configId) {
            cloudconfig.newEntityProvider(configId, 2)
            Observable.create<File>(
                OnSubscribe {
                    // A new subscriber gets the cached file right away if there is one; otherwise
                    // it waits until `watch`'s listener pushes a file.
                    file(configId)?.let(it)
                },
                onDispose = {
                    configObservableMap.remove(configId)
                }
            )
        }
    }

    override fun file(configId: String): File? {
        // The `also` block runs only on a cache miss, starting the preload while null is still
        // returned.
        return fileMap[configId] ?: null.also {
            cloudconfig.preloadIfConfigUnExists(configId)
            print("config【$configId】 is uncached, check file online .. ")
        }
    }

    /**
     * Returns a copy of the cached files, so later changes to the map do not show in it.
     */
    override fun listFiles(): List<File> = fileMap.values.toList()

    private fun print(log: Any?, tag: String = "FileService") {
        logger.d(tag, log.toString())
    }
}
