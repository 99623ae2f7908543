/*
 * Describes one user shown on a track, with equality and hashing limited to avatar, sex, content
 * and border.
 */
package map.model

import com.fenlavo.map.amap.models.Sex

data class TrackUserModel(
    var moving: Int,
    val avatar: String?,
    var border: String?,
    var sex: Sex,
    var content: String?,
) {
    // moving is left out of equality and hashing
    override fun equals(other: Any?): Boolean {
        // Values that are not a TrackUserModel fall back to identity equality, which is false
        // here. Two users that differ only in moving are equal.
        return if (other is TrackUserModel) this.avatar == other.avatar && this.sex == other.sex && this.content == other.content && this.border == other.border
        else super.equals(other)
    }

    override fun hashCode(): Int {
        var result = avatar?.hashCode() ?: 0
        result = 31 * result + sex.hashCode()
        result = 31 * result + (content?.hashCode() ?: 0)
        result = 31 * result + (border?.hashCode() ?: 0)
        return result
    }
}
