/*
 * Holds the outcome of a login attempt and turns it into a map for sending back over the platform
 * channel. Equality, hashing and text form cover all seven constructor fields.
 */
package brimetor.login

class AuthState(
    val success: Boolean,
    val errorCode: Int = 0,
    val authCode: String? = null,
    val accessToken: String? = null,
    val openId: String? = null,
    val unionId: String? = null,
    val msg: String = ""
) {
    /**
     * Two states are equal only when all seven fields match; nullable fields count as equal when
     * both are null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AuthState) return false

        if (success != other.success) return false
        if (errorCode != other.errorCode) return false
        if (authCode != other.authCode) return false
        if (accessToken != other.accessToken) return false
        if (openId != other.openId) return false
        if (unionId != other.unionId) return false
        if (msg != other.msg) return false

        return true
    }

    /**
     * Folds the field hashes together with multiplier 31, using 0 for null; e.g. success=true
     * starts at 1231, and errorCode 5 then gives 31*1231+5 = 38166.
     */
    override fun hashCode(): Int {
        var result = success.hashCode()
        result = 31 * result + errorCode.hashCode()
        result = 31 * result + (authCode?.hashCode() ?: 0)
        result = 31 * result + (accessToken?.hashCode() ?: 0)
        result = 31 * result + (openId?.hashCode() ?: 0)
        result = 31 * result + (unionId?.hashCode() ?: 0)
        result = 31 * result + msg.hashCode()
        return result
    }

    override fun toString(): String {
        return "AuthState(success=$success, errorCode=$errorCode, authCode=$authCode, accessToken=$accessToken, openId=$openId, unionId=$unionId, msg='$msg')"
    }

    /**
     * Keys are the property names, so the receiver reads each value under its field name; null
     * fields stay in the map with null values.
     */
    fun toMap(): Map<String, Any?> {
        return mapOf(
            "success" to success,
            "authCode" to authCode,
            "accessToken" to accessToken,
            "openId" to openId,
            "errorCode" to errorCode,
            "unionId" to unionId,
            "msg" to msg
        )
    }

    companion object
}
