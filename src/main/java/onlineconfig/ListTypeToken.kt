package onlineconfig

import com.google.gson.reflect.TypeToken

/**
 * Subclassing keeps the generic List type available to Gson at runtime.
 */
class ListTypeToken : TypeToken<List<Any?>?>()
