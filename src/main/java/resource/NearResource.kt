/*
 * Every lookup tolerates a null options map and a value of the wrong type, answering null or the
 * default instead of throwing.
 */
package resource

import com.fenlavo.map.amap.models.Sex
import com.fenlavo.map.amap.models.toSex

/**
 * Image addresses for the map markers, read from the map view's creation options: "borderMale",
 * "borderFemale" and "defaultAvatar" are addresses, "stateIcons" maps a move state to an address,
 * and "sex" is the user's sex index. Addresses may be Flutter asset paths ("assets/...") or URLs.
 */
class NearResource(private val options: Map<String, Any>?) {

    /**
     * Female gets the female border and every other sex the male one; without an option the
     * bundled border images are used.
     */
    fun borderUrl(sex: Sex): String? {
        return if (sex == Sex.Female) {
            // An empty string counts as unset, because string drops it, so the bundled image is
            // used instead.
            string("borderFemale") ?: FEMALE_BORDER
        } else {
            string("borderMale") ?: MALE_BORDER
        }
    }

    /**
     * Null when no default avatar is set.
     */
    fun defaultAvatarUrl(): String? = string("defaultAvatar")

    /**
     * Keys of "stateIcons" may be Ints or their decimal strings. Null when the state has no icon.
     */
    fun stateIconUrl(state: Int): String? {
        val icons = options?.get("stateIcons") as? Map<*, *> ?: return null
        // The Int key is tried first. For state 3, either 3 or "3" finds the icon, and an icon
        // value that is not a String gives null.
        return (icons[state] ?: icons[state.toString()]) as? String
    }

    /**
     * The user's sex from the "sex" option; Unknow when it is missing.
     */
    fun toSex(): Sex = options?.get("sex").toSex()

    /**
     * Non-String values, as well as empty strings, read as absent.
     */
    private fun string(key: String): String? = (options?.get(key) as? String)?.takeIf { it.isNotEmpty() }

    companion object {
        const val MALE_BORDER = "assets/images/map/avatar_border_male.webp"
        const val FEMALE_BORDER = "assets/images/map/avatar_border_female.webp"
    }
}
