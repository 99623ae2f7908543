/*
 * An implementation supplies both names, and DefaultLoginKeys fixes them as constants.
 */
package login.keys

/** Where the logged-in user's API token is kept: an MMKV store and the key inside it. */
interface LoginKeys {
    val storeName: String
    val tokenKey: String
}

/** The token the Dart side saves with the user's login in the auth store. */
class DefaultLoginKeys : LoginKeys {
    override val storeName = "auth.store"
    override val tokenKey = "token"
}
