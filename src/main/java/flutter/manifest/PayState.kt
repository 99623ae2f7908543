/*
 * Holds a payment outcome, with defaults for every field except success, and turns it into a
 * string-keyed map. Equality, hashing and the text form are written by hand over all five fields.
 */
package flutter.manifest

class PayState(val success: Boolean, val errorCode: Int = 0,val msg: String ="",val resultCode: String = "",val resultData: Map<String,Any> = emptyMap(),) {
     /**
      * Keys match the property names, so readers of the map find each field under that exact
      * string.
      */
     fun toMap(): Map<String, Any?> {
        return mapOf<String,Any?>(
            "success" to success,
            "errorCode" to errorCode,
            "msg" to msg,
            "resultCode" to resultCode,
            "resultData" to resultData,
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PayState) return false

        if (success != other.success) return false
        if (errorCode != other.errorCode) return false
        if (msg != other.msg) return false
        if (resultCode != other.resultCode) return false
        if (resultData != other.resultData) return false

        return true
    }

    /**
     * Folds the fields with factor 31 in the same order equals compares them, so equal states
     * always hash alike.
     */
    override fun hashCode(): Int {
        var result = success.hashCode()
        result = 31 * result + errorCode.hashCode()
        result = 31 * result + msg.hashCode()
        result = 31 * result + resultCode.hashCode()
        result = 31 * result + resultData.hashCode()
        return result
    }

    override fun toString(): String {
        return "PayState(success=$success, errorCode=$errorCode, msg='$msg',resultCode='$resultCode', resultData=$resultData)"
    }

    companion object
}
