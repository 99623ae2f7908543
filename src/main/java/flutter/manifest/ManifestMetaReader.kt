/*
 * Reads one string value from the Flutter asset manifest.json. It picks a named group and, when
 * that group has an android entry, reads the value inside that entry instead.
 */
package flutter.manifest

import android.content.Context
import android.util.Log
import io.flutter.FlutterInjector
import org.json.JSONObject

object ManifestMetaReader {

    fun getMeta(group: String, key: String, context: Context) : String {
        val assetPath =  FlutterInjector.instance().flutterLoader().getLookupKeyForAsset("manifest.json")
        Log.d("myth","getMeta: $assetPath")
        val manifestJson = runCatching {
            context.assets.open(assetPath).bufferedReader().use { it.readText() }.let { JSONObject(it) }
        }.getOrNull() ?: JSONObject()
        Log.d("myth","manifestJson: $manifestJson")
        val groupJson = manifestJson.optJSONObject(group)
        Log.d("myth","config: $groupJson")
        // Example: {"pay":{"android":{"id":"a"}}} with group "pay" and key "id" gives "a". An
        // unreadable file, an absent group or an absent key each yield an empty string.
        val config = if (groupJson?.has("android") == true) groupJson.optJSONObject("android") else groupJson
        return config?.optString(key) ?: ""
    }

}
