/*
 * Holds the display state of one avatar marker on the map: identity fields, status strings,
 * battery, and a set of GPS, presence and permission flags. equals and hashCode are written by
 * hand over all nineteen constructor fields, so two markers match only when every field matches.
 * duplicate builds a new instance with the same values. Most fields are var, so a marker can be
 * changed in place after it is built.
 */
package map.model

import com.fenlavo.map.amap.models.Sex

data class AvatarMarkerModel(
    var sex: Sex,
    var avatar: String?,
    var paired: Boolean = false,
    val friend: Boolean = false,
    var state: String?,
    var stayState: String?,
    var battery: Int?,
    var gpsRadius: String?,
    var gpsState: Int,
    var gpsWeak: Boolean,
    var moveState: Int = 0,
    var gpsError: Boolean = false,
    var isLogout: Boolean = false,
    var backgroundPermission: Boolean = false,
    var usingPhone: Boolean = false,
    var friendOffline: Boolean = false,
    var friendRuntimeOffline: Boolean = false,
    var friendLocationService: Boolean = false,
    var friendLocationAccuracy: Boolean = false,
) {
    // Read-only is-named views of the flags above, as the markers read them.
    val isPaired: Boolean get() = paired
    val isFriend: Boolean get() = friend
    val isGpsError: Boolean get() = gpsError
    val isGpsWeak: Boolean get() = gpsWeak
    val isUsingPhone: Boolean get() = usingPhone
    val isFriendOffline: Boolean get() = friendOffline
    val isFriendRuntimeOffline: Boolean get() = friendRuntimeOffline
    val isFriendLocationService: Boolean get() = friendLocationService
    val isFriendLocationAccuracy: Boolean get() = friendLocationAccuracy

    /**
     * Compares each of the nineteen fields in turn. For anything that is not an AvatarMarkerModel
     * it falls back to identity equality, which is then false.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is AvatarMarkerModel) other.sex == sex && other.avatar == avatar && other.paired == paired &&
            other.friend == friend && other.state == state && other.gpsRadius == gpsRadius &&
            other.moveState == moveState && other.gpsError == gpsError && other.isLogout == isLogout &&
            other.battery == battery && other.backgroundPermission == backgroundPermission &&
            other.gpsState == gpsState && other.usingPhone == usingPhone && other.gpsWeak == gpsWeak &&
            other.stayState == stayState && other.friendOffline == friendOffline &&
            other.friendRuntimeOffline == friendRuntimeOffline &&
            other.friendLocationService == friendLocationService &&
            other.friendLocationAccuracy == friendLocationAccuracy
        else super.equals(other)
    }

    override fun hashCode(): Int {
        // Folds each field into result as 31 * result plus that field's hash, starting from sex. A
        // null avatar, state, stayState or gpsRadius adds 0, and a null battery adds 0 just like a
        // battery of 0; equals still tells those two apart.
        var result = sex.hashCode()
        result = 31 * result + (avatar?.hashCode() ?: 0)
        result = 31 * result + paired.hashCode()
        result = 31 * result + friend.hashCode()
        result = 31 * result + (state?.hashCode() ?: 0)
        result = 31 * result + (stayState?.hashCode() ?: 0)
        result = 31 * result + (gpsRadius?.hashCode() ?: 0)
        result = 31 * result + moveState
        result = 31 * result + gpsError.hashCode()
        result = 31 * result + gpsWeak.hashCode()
        result = 31 * result + isLogout.hashCode()
        result = 31 * result + (battery ?: 0)
        result = 31 * result + backgroundPermission.hashCode()
        result = 31 * result + gpsState
        result = 31 * result + usingPhone.hashCode()
        result = 31 * result + friendOffline.hashCode()
        result = 31 * result + friendRuntimeOffline.hashCode()
        result = 31 * result + friendLocationService.hashCode()
        result = 31 * result + friendLocationAccuracy.hashCode()
        return result
    }

    /**
     * Passes the fields by position, so their order must follow the constructor's. Many
     * neighbouring fields are Booleans, so a swap would still compile but would mix up flags.
     */
    fun duplicate(): AvatarMarkerModel {
        return AvatarMarkerModel(
            sex, avatar, paired, friend, state, stayState, battery, gpsRadius, gpsState, gpsWeak,
            moveState, gpsError, isLogout, backgroundPermission, usingPhone, friendOffline,
            friendRuntimeOffline, friendLocationService, friendLocationAccuracy
        )
    }
}
