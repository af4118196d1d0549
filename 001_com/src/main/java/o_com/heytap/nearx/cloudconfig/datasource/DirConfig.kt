/*
 * Resolves where one product's cloud configs are kept on disk and in databases, tracks their
 * versions, and removes stale or superseded copies. The constructor hashes a set of match
 * conditions into a per-condition folder name, a database-name prefix and a preference key.
 * needCompatibles, run the first time fileConfigDir is read, picks between two condition sets and
 * may rewrite that folder name, prefix and key. All later reads use the chosen set: file paths,
 * version records in DirConfigSp, validation and cleanup.
 */
package o_com.heytap.nearx.cloudconfig.datasource

import android.content.Context
import android.os.Build
import o_com.heytap.common.Logger
import o_com.heytap.nearx.cloudconfig.Env
import o_com.heytap.nearx.cloudconfig.api.IFilePath
import o_com.heytap.nearx.cloudconfig.bean.ConfigData
import o_com.heytap.nearx.cloudconfig.device.MatchConditions
import o_com.heytap.nearx.cloudconfig.util.LogUtils
import o_com.heytap.nearx.cloudconfig.util.ProcessProperties
import o_com.heytap.nearx.cloudconfig.util.md5
import java.io.File
import java.io.FileFilter
import java.io.FilenameFilter
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

class DirConfig internal constructor(
	private val context: Context,
	env: Env = Env.TEST,
	productId: String,
	configRootDir: String,
	val matchConditions: MatchConditions? = null,
	private val logger: Logger? = null,
	private val networkChangeUpdateSwitch: Boolean,
	processName: String = "",
	val matchConditiones: MatchConditions? = null
) : IFilePath {

	//网络状态值
	private var networkChangeState: Int  = -1

	private var configDirName: String
	private var conditionDirName: String
	private var databasePrefix: String
	private var sharePreferenceKey: String
	private val conditionDirNames: String
	private var dirSp: DirConfigSp

	/**
	 * Assigned only by needCompatibles, so reading tempConfigDir or calling createTempConfigDir
	 * before fileConfigDir has been read throws UninitializedPropertyAccessException.
	 */
	lateinit var conditionDires: File

	fun setNetWorkChangeState(code: Int) {
		networkChangeState = code
	}

	fun getNetWorkChangeState(): Int = networkChangeState

	fun getNetWorkChangeSettingState(): Boolean = networkChangeUpdateSwitch

	companion object {
		private const val DIMEN_KEY = "ConditionsDimen"
		private const val PRODUCT_KEY = "ProductVersion"
		private const val CONFIG_DEFAULT = "CloudConfig@Nearx"
		private const val NEARX = "Nearx"

		/**
		 * Accepts names such as Nearx_abc@3, the form filePath gives to data sources 2 and 3, so
		 * temp names with a UUID suffix are skipped during validation.
		 */
		private val REGEX = "^Nearx_[A-Za-z0-9_-]+@\\d+$".toRegex()

		private const val DIR_TEMP = "temp"
		private const val DIR_FILE = "files"
		private const val DIR_DATABASE = "database"
		const val SHARED_PREF = "shared_prefs"
		const val MMKV_PREF = "mmkv"
	}

	init {
		// Kotlin String.plus on a null gives the text "null", so a missing conditions object still
		// produces a fixed folder name, Nearxnull.
		conditionDirName = NEARX + matchConditions?.toString()?.md5()
		conditionDirNames = NEARX + matchConditiones?.toString()?.md5()
		val process = if (processName.isEmpty()) ProcessProperties.getProcessName(context) else processName
		// Example: productId p1, process com.x and a debug env give p1_com.x_test; the process
		// name keeps separate processes apart.
		configDirName = productId + "_$process" + if (env.isDebug()) "_test" else ""
		// Database names are this prefix plus configId@version, which configInfo later strips off
		// to recover the id and version.
		databasePrefix = "${NEARX}_${configDirName}_${conditionDirName}_"
		sharePreferenceKey = "${CONFIG_DEFAULT}_${configDirName.md5()}_$conditionDirName"
		// Recreated in needCompatibles when the compatible conditions are chosen, so versions are
		// then read from that other preference file.
		dirSp = DirConfigSp(context, sharePreferenceKey)
	}

	/**
	 * @return Boolean false:matchConditions true:matchConditiones
	 */
	fun needCompatibles(): Boolean {
		// 判断目录  还是判断数据库，选择适配兼容
		val file = File(conditionDir.toString() + File.separator + DIR_FILE)
		// Reading conditionDir and conditionDirs calls their lazy initializers, which create both
		// condition folders on disk.
		val filein = File(conditionDirs.toString() + File.separator + DIR_FILE)
		// 默认
		if (file.exists()) {
			// validateLocalConfigs always returns a list, so existence of the files subfolder
			// decides; the call still prunes older duplicate versions as a side effect.
			if (validateLocalConfigs(file) != null) {
				conditionDires = conditionDir
				return false
			}
		}
		// 兼容
		if (filein.exists()) {
			if (validateLocalConfigs(filein) != null) {
				LogUtils.d("DirConfig", "ready to use compatible config and direction !")
				// Prefix, key and dirSp below are rebuilt from the new name in this order, because
				// each is derived from conditionDirName and the one before it.
				conditionDirName = conditionDirNames
				conditionDires = conditionDirs
				databasePrefix = "${NEARX}_${configDirName}_${conditionDirName}_"
				sharePreferenceKey = "${CONFIG_DEFAULT}_${configDirName.md5()}_$conditionDirName"
				dirSp = DirConfigSp(context, sharePreferenceKey)
				return true
			}
		}
		// With neither folder holding a files subfolder, the primary conditions are used.
		conditionDires = conditionDir
		return false
	}

	private val conditionDir: File by lazy {
		val dir = File(configDir.toString() + File.separator + conditionDirName)
		if (!dir.exists()) dir.mkdir()
		dir
	}

	private val conditionDirs: File by lazy {
		val dir = File(configDir.toString() + File.separator + conditionDirNames)
		if (!dir.exists()) dir.mkdir()
		dir
	}

	/**
	 * Falls back to the app-private getDir folder when no root is given or the folder under the
	 * root cannot be created.
	 */
	private val configDir: File by lazy {
		if (configRootDir.isNotEmpty()) {
			var dir = File(configRootDir + File.separator + configDirName)
			if (!dir.exists() && !dir.mkdirs()) {
				print("create Dir[$dir] failed.., use Default Dir")
				dir = context.getDir(configDirName, Context.MODE_PRIVATE)
			}
			dir
		} else {
			context.getDir(configDirName, Context.MODE_PRIVATE)
		}
	}

	private val fileConfigDir: File by lazy {
		// Runs the selection first so conditionDires is set before it is used just below.
		needCompatibles()
		val dir = File(conditionDires.toString() + File.separator + DIR_FILE)
		if (!dir.exists()) dir.mkdir()
		dir
	}

	private val tempConfigDir: File by lazy {
		val dir = File(conditionDires.toString() + File.separator + DIR_TEMP)
		if (!dir.exists()) dir.mkdirs()
		dir
	}

	private val sharedPreferenceDir: File? by lazy {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			File(context.dataDir, SHARED_PREF)
		} else {
			try {
				// first() throws on an empty array; the catch turns that, like any other failure,
				// into null.
				context.filesDir.parentFile?.listFiles(FileFilter { it.name == SHARED_PREF })?.first()
			} catch (e: Exception) {
				null
			}
		}
	}

	private fun createTempConfigDir(): File {
		val dir = File(conditionDires.toString() + File.separator + DIR_TEMP)
		if (!dir.exists()) dir.mkdirs()
		return dir
	}

	/**
	 * 静态资产是否已处理
	 */
	internal fun isAssetsHandled(configId: String, version: Int): Boolean {
		return dirSp.getBoolean("${configId}_${version}", false)
	}

	internal fun markAssetsHandled(configId: String, version: Int) {
		dirSp.putBoolean("${configId}_${version}", true)
	}

	internal fun updateProductVersion(version: Int) {
		dirSp.putInt(PRODUCT_KEY, version)
		print("update product version. {$PRODUCT_KEY -> $version}", "DataSource")
	}

	internal fun productVersion(): Int = dirSp.getInt(PRODUCT_KEY, 0)

	internal fun updateConfigVersion(configId: String, version: Int) {
		dirSp.putInt(configId, version)
	}

	internal fun configVersion(configId: String, defaultVersion: Int = 0): Int =
		dirSp.getInt(configId, defaultVersion)

	internal fun updateDimen(code: Int) {
		dirSp.putInt(DIMEN_KEY, code)
	}

	internal fun dimen(): Int = dirSp.getInt(DIMEN_KEY, 0)

	/**
	 *
	 * 清除配置信息
	 * @param configId 待清除的配置ID
	 * @param dataSource 待清除的数据来源
	 * @param configFile 当前配置文件
	 */
	internal fun clearConfig(configId: String, dataSource: Int, configFile: File) {
		// Matches every stored version of this id under the current prefix, for example
		// prefix+abc@1 and prefix+abc@7.
		val prefix = "^${databasePrefix}${configId}@\\d+$".toRegex()
		when (dataSource) {
			// 数据库
			1 -> {
				context.databaseList().filter { prefix.matches(it) }.forEach {
					context.deleteDatabase(it)
					print("delete old data source($dataSource): $it")
				}
			}
			else -> {
				// Deletes every sibling starting with Nearx_<id>@, which includes the current
				// configFile.
				configFile.parentFile?.listFiles(FilenameFilter { _, name ->
					name.startsWith("${NEARX}_${configId}@")
				})?.forEach {
					it.delete()
					print("delete old data source($dataSource): $it")
				}
			}
		}
		// Drops the stored version so configVersion falls back to its default.
		dirSp.remove(configId)
	}

	/**
	 * @param configId
	 * @param version
	 * @param dataSource 1 数据库, 2 外部文件, 3 内部文件夹, 其他 临时文件
	 */
	override fun filePath(configId: String, version: Int, dataSource: Int, fileName: String): String {
		val baseName = "${configId}@${version}"
		return when (dataSource) {
			1 -> {
				val path = context.getDatabasePath("$databasePrefix$baseName")
				path.absolutePath
			}
			3 -> {
				//内部静态
				fileConfigDir.toString() + File.separator + File.separator + "${NEARX}_$baseName"
			}
			2 -> {
				//外部动态
				fileConfigDir.toString() + File.separator + "${NEARX}_$baseName"
			}
			else -> {
				// The random UUID keeps temp names unique even for the same id, version and
				// fileName, and the suffix keeps them out of REGEX matches.
				createTempConfigDir().toString() + File.separator + "${NEARX}_${baseName}_${UUID.randomUUID()}_$fileName"
			}
		}
	}


	private fun configInfo(dataSource: Int, file: File): Pair<String, Int> {
		val configName = file.name
		// File entries drop Nearx_ (6 characters); databases drop the whole databasePrefix.
		// Example: Nearx_abc@3 leaves abc@3, giving (abc, 3); a version that is not a number
		// becomes 0.
		val index =
			if (dataSource == 2 || dataSource == 3) NEARX.length + 1 else databasePrefix.length
		val configData = configName.substring(index).split("@")
		return Pair(configData.first(), configData.last().toIntOrNull() ?: 0)
	}

	/**
	 * 验证本地所有的配置数据集数据来源是否正常有效，过滤无效路径
	 */
	fun validateLocalConfigs(fileConfigDir: File): List<ConfigData> {
		val configs = CopyOnWriteArrayList<ConfigData>()
		//files
		val files = fileConfigDir.listFiles(FileFilter { REGEX.matches(it.name) })
		files?.forEach {
			print(">> local cached fileConfig is $it")
			if (it.isFile) {//外部文件
				validateConfig(2, configs, it)
			} else {//内部文件夹
				validateConfig(3, configs, it)
			}
		}
		//databases
		val dbList = context.databaseList().filter {
			("^${databasePrefix}\\S+@\\d+$".toRegex()).matches(it)
		}
		dbList.forEach {
			print(">> find local config database is [$it]")
			validateConfig(1, configs, File(it))
		}
		// Keeps the first entry per configId; validateConfig puts a newer version at index 0, so
		// that newer entry wins.
		val idSet = mutableSetOf<String>()
		val result = mutableListOf<ConfigData>()
		configs.forEach {
			if (idSet.add(it.configId)) {
				result.add(it)
			}
		}
		return result
	}

	fun validateLocalConfigs(): List<ConfigData> {
		val configs = CopyOnWriteArrayList<ConfigData>()
		//files
		val files = fileConfigDir.listFiles(FileFilter { REGEX.matches(it.name) })
		files?.forEach {
			print(">> local cached fileConfig is $it")
			if (it.isFile) {//外部文件
				validateConfig(2, configs, it)
			} else {//内部文件夹
				validateConfig(3, configs, it)
			}
		}
		//databases
		val dbList = context.databaseList().filter {
			("^${databasePrefix}\\S+@\\d+$".toRegex()).matches(it)
		}
		dbList.forEach {
			print(">> find local config database is [$it]")
			validateConfig(1, configs, File(it))
		}
		val idSet = mutableSetOf<String>()
		val result = mutableListOf<ConfigData>()
		configs.forEach {
			if (idSet.add(it.configId)) {
				result.add(it)
			}
		}
		return result
	}

	private fun validateConfig(dataSource: Int, cache: MutableList<ConfigData>, configFile: File) {
		val (configId, version) = configInfo(dataSource, configFile)
		val config = cache.firstOrNull { it.configId == configId }
		if (config == null) {
			cache.add(ConfigData(configId, dataSource, version))
		} else {
			// Newer copy found: the path rebuilt from the older version is deleted. An older or
			// equal copy is the one deleted instead, so one version per id remains.
			if (config.configVersion < version) {
				File(filePath(configId, config.configVersion, dataSource)).let {
					deleteConfig(dataSource, it)
					print("delete old data source($dataSource): $it")
				}
				cache.add(0, ConfigData(configId, dataSource, version))
			} else {
				print("delete old data source($dataSource): $config")
				deleteConfig(dataSource, configFile)
			}
		}
	}

	private fun deleteConfig(dataSource: Int, configFile: File) {
		if (dataSource == 1) {
			// Databases are deleted by name through the Context; other sources are removed from
			// disk recursively.
			context.deleteDatabase(configFile.name)
		} else {
			deleteFile(configFile)
		}
	}

	/**
	 * 清除其他条件下的配置文件
	 */
	fun clearOtherConditionsConfig() {
		// Deletes every Nearx folder here except the currently chosen condition folder, so what
		// counts as other depends on whether needCompatibles switched conditions.
		configDir.listFiles().filter {
			val name = it.name
			name.startsWith(NEARX) && name != conditionDirName
		}.forEach {
			print("delete other conditions file source: $it")
			deleteFile(it)
		}
		// Selects databases of this product and process whose names lack the current prefix.
		context.databaseList().filter {
			("${NEARX}_${configDirName}_\\S+@\\d+$").toRegex().matches(it) &&
					!("^${databasePrefix}\\S+@\\d+$").toRegex().matches(it)
		}.forEach {
			print("delete other conditions data source: $it")
			context.deleteDatabase(it)
		}
		dirSp.spDir?.listFiles(object : FilenameFilter {

			override fun accept(dir: File?, name: String?): Boolean {
				return name != null &&
						name.startsWith("${CONFIG_DEFAULT}_${configDirName.md5()}_") &&
						name != "$sharePreferenceKey.xml"
			}

		})?.forEach {
			print("delete other conditions sharedPreference: $it")
			// The in-memory preference cache is cleared before the file is deleted, so later reads
			// of that name start empty.
			dirSp.clearSharePreferenceCache(
				context,
				it.nameWithoutExtension
			)
			it.delete()
		}
	}

	private fun clearSharePreferenceCache(sharePreferenceName: String) {
		val editor = context.getSharedPreferences(sharePreferenceName, Context.MODE_PRIVATE).edit()
		editor.clear()
		editor.commit()
	}

	private fun deleteFile(file: File) {
		// Children are deleted first because File.delete does not remove a non-empty directory.
		if (file.isDirectory) {
			file.listFiles()?.forEach {
				deleteFile(it)
			}
		}
		file.delete()
	}

	private fun print(msg: String, tag: String = "DirData") {
		// Does nothing when no logger was given.
		logger?.log(tag, msg)
	}

}
