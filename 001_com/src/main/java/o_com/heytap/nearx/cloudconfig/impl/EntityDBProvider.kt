package o_com.heytap.nearx.cloudconfig.impl

import android.content.Context
import java.io.File
import o_com.heytap.nearx.cloudconfig.api.EntityProvider
import o_com.heytap.nearx.cloudconfig.bean.ConfigTrace
import o_com.heytap.nearx.cloudconfig.bean.CoreEntity
import o_com.heytap.nearx.cloudconfig.bean.EntityQueryParams
import org.json.JSONArray

/**
 * Reads a database-type config: its stored content is a JSON array of rows, each an object of
 * values keyed by field index ("1", "2", ...). A query keeps the rows whose values equal each
 * exact condition and contain each like condition.
 */
class EntityDBProvider(private val context: Context, private val configTrace: ConfigTrace) : EntityProvider<CoreEntity> {

    @Volatile
    private var rows: List<CoreEntity>? = null

    @Volatile
    private var loadedPath: String = ""

    override fun hasInit(): Boolean = File(configTrace.configPath).exists()

    override fun onConfigChanged(configId: String, version: Int, moduleName: String) {
        if (configId == configTrace.configId) rows = null
    }

    private fun load(): List<CoreEntity> {
        val path = configTrace.configPath
        rows?.takeIf { path == loadedPath }?.let { return it }
        val file = File(path)
        val result = if (path.isNotEmpty() && file.isFile) {
            val array = JSONArray(file.readText())
            (0 until array.length()).mapNotNull { i ->
                val obj = array.optJSONObject(i) ?: return@mapNotNull null
                CoreEntity(obj.keys().asSequence().associateWith { obj.optString(it) })
            }
        } else emptyList()
        rows = result
        loadedPath = path
        return result
    }

    override fun queryEntities(queryParams: EntityQueryParams): List<CoreEntity> =
        load().filter { row ->
            queryParams.queryMap.all { (k, v) -> row[k] == v } &&
                    queryParams.queryLike.all { (k, v) -> row[k]?.contains(v, ignoreCase = true) == true }
        }
}
