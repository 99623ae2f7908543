package onlineconfig

import com.google.gson.reflect.TypeToken

/**
 * Subclassing keeps the nullable map's generic type available to Gson at runtime.
 */
class MapTypeToken : TypeToken<MutableMap<Any?, Any?>?>()
