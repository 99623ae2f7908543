/*
 * Gathers app, screen, channel, build and identifier values into an MMKV store with id
 * "device_info" and copies each value saved through saveValue into an in-memory concurrent map,
 * which getDeviceInfo returns. The store and the map are both created lazily on first use.
 * appChannel, by contrast, is read while the object initializes and needs a Context that Koin can
 * provide. getDeviceInfo runs collectInfo only while the map is empty, then adds the oaid entry.
 */
package top.brimetor.cf_base_deviceinfo

import android.content.Context
import com.tencent.mmkv.MMKV
import logging.Logger
import com.meituan.android.walle.WalleChannelReader
import org.koin.java.KoinJavaComponent
import cf.base.mmkv.CfBaseMmkvPlugin
import java.util.Locale

object DeviceInfo {

	private val mmkvLazy = lazy {
		createMmkv()
	}

	private val cacheLazy = lazy {
		createCache()
	}

	/**
	 * Read once, when the object is first accessed, using the Context Koin provides at that
	 * moment.
	 */
	val appChannel: String = readChannel(KoinJavaComponent.get(Context::class.java))

	private fun createCache(): java.util.concurrent.ConcurrentHashMap<String, Any> {
		return java.util.concurrent.ConcurrentHashMap()
	}

	private fun createMmkv(): com.tencent.mmkv.MMKV {
		return CfBaseMmkvPlugin.mmkvWithId("device_info")
	}

	/**
	 * Falls back to default_channel both when Walle returns null and when the read throws; in
	 * either case the cause is only logged.
	 */
	fun readChannel(
		context: Context,
		default_channel: String = "unknown",
	): String =
		runCatching {
			WalleChannelReader.getChannel(context) ?: run {
				Logger.tag("DeviceSync").debug("WalleChannelReader.getChannel() return null")
				default_channel
			}
		}.onFailure {
			Logger.tag("DeviceSync").debug(it.stackTraceToString())
		}.getOrDefault(default_channel)

	/**
	 * Rejects null, blank, and IDs made only of dashes and zeros: "0000-0000" strips to "" and
	 * fails, while "00a0" keeps "a" and passes.
	 */
	fun isValidDeviceId(deviceID: String?): Boolean {
		if (deviceID.isNullOrBlank()) return false
		return deviceID.replace("-", "").replace("0", "").isNotBlank()
	}


	fun getAid(): String {
		return getMmkv().getString("aid", "")
	}

	fun getCache() = cacheLazy.value


	fun getCountryCode(): String {
		val country = java.util.Locale.getDefault().country
		return country.uppercase(java.util.Locale.ROOT)
	}


	/**
	 * Tries sources in order: a stored valid id, the stored oaid, the Android ID, then a random
	 * UUID as 32 lowercase hex characters. Each fallback is persisted, so later calls return it
	 * from the first branch.
	 */
	fun getDeviceId(context: Context): String {
		var value = getMmkv().getString("deviceid", null).orEmpty()
		if (isValidDeviceId(value)) {
			return value
		}
		if (isValidDeviceId(getOaid())) {
			getMmkv().saveValue("deviceid", getOaid())
			return getOaid()
		}
		value = context.getAndroidId("")
		if (isValidDeviceId(value)) {
			getMmkv().saveValue("deviceid", value)
			return value
		}
		value = java.util.UUID.randomUUID().toString().replace("-", "").lowercase(
			java.util.Locale.ROOT
		)
		getMmkv().saveValue("deviceid", value)
		return value

	}

	fun getFrom(): String {
		return getMmkv().getString("from", "")
	}

	fun getDeviceInfo(): Map<String, Any> {
		// Collection happens only while the map is empty, so later locale or build changes are not
		// picked up until the cache is cleared.
		if (getCache().isEmpty())
			collectInfo(context = KoinJavaComponent.get(Context::class.java))

		cacheOaid()
		return getCache()
	}

	fun getLocaleTag(): String {
		val locale = Locale.getDefault()
		val language = locale.language.ifEmpty { "unknown" }
		val country = locale.country
		if (!language.startsWith("zh")) return language
		return if (country.uppercase(Locale.ROOT) == "TW" || country.uppercase(Locale.ROOT) == "HK")
			"zh_Hant"
		else
			"zh_Hans_CN"
	}

	// Caches the value and stores it with the MMKV encode overload that matches its type
	private inline fun <reified T : Any> MMKV.saveValue(key: String, value: T) {
		getCache()[key] = value
		// T is the compile-time type, so a value typed as Any takes the else branch even if it
		// holds a String.
		when (T::class) {
			Int::class -> encode(key, value as Int)
			String::class -> encode(key, value as String)
			Long::class -> encode(key, value as Long)
			else -> throw RuntimeException("not support type with ${T::class.java}")
		}
	}

	fun putValue(mmkv: com.tencent.mmkv.MMKV, key: String, value: String) {
		// A blank value never overwrites. The existing stored string, or empty, is re-cached and
		// re-encoded instead, so a blank Android ID keeps a previously saved "aid".
		if (value.isNotBlank()) {
			mmkv.saveValue(key, value)
			return
		}
		mmkv.run {
			mmkv.decodeString(key).orEmpty().let {
				getCache().put(key, it)
				encode(key, it)
			}
		}
	}

	fun saveOldDeviceId(oldDeviceId: String) {
		// Trimming first keeps surrounding whitespace from being validated or stored.
		val old = oldDeviceId.trim().takeIf { isValidDeviceId(it) }
		if (old != null) {
			putValue(getMmkv(), key = "deviceid", value = old)
		}
	}

	fun cacheOaid() {
		// ConcurrentHashMap.contains looks up values, not keys
		if (getCache().contains("oaid")) return
		val oaidValue = getOaid()
		getCache()["oaid"] = oaidValue
	}


	fun collectInfo(context: Context, defaultChannel: String = "unknown") {
		val appOnly = context.applicationContext
		collectAppInfo(context)

		val screenBounds = appOnly.getScreenBounds()
		getMmkv().saveValue("sw", screenBounds.width())
		getMmkv().saveValue("sh", screenBounds.height())

		putValue(getMmkv(), "aid", appOnly.getAndroidId(""))

		// The stored channel is the Walle channel followed by whatever getChannel returns for it.
		val channel = readChannel(appOnly, defaultChannel).let { channel ->
			channel + appOnly.getChannel(channel)
		}
		getMmkv().saveValue("from", channel)

		// getDeviceId's first branch returns a stored id without caching it, so this save also
		// puts the id into the map.
		val deviceId = getDeviceId(context)
		getMmkv().saveValue("deviceid", deviceId)

		collectBuildInfo()

	}

	fun collectAppInfo(context: Context) {
		val appOnly = context.applicationContext
		val info = appOnly.packageInfo

		getMmkv().saveValue("appv", info.versionName ?: "unknown")
		// Both branches store a Long, so "appc" keeps one type across API levels.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
			getMmkv().saveValue("appc", info.longVersionCode)
		} else {
			@Suppress("DEPRECATION")
			getMmkv().saveValue("appc", info.versionCode.toLong())
		}
		getMmkv().saveValue("packageName", info.packageName)

	}

	fun collectBuildInfo() {
		getMmkv().saveValue("brand", android.os.Build.BRAND ?: "unknown")
		getMmkv().saveValue("model", android.os.Build.MODEL ?: "unknown")
		getMmkv().saveValue("os", "android")
		getMmkv().saveValue("osv", android.os.Build.VERSION.SDK_INT)
		getMmkv().saveValue("locale", getLocaleTag())
		getMmkv().saveValue("account_country_code", getCountryCode())
	}

	fun getOaid(): String {
		return getMmkv().getString("oaid", null).orEmpty()
	}

	fun getStoredDeviceId(): String {
		return getMmkv().getString("deviceid", "")
	}

	fun getMmkv() = mmkvLazy.value
}
