/*
 * Reads login and pairing state from one MMKV store opened in multi-process mode, so every process
 * sees the same keys. Each getter decodes a single key, and a missing string comes back empty.
 */
package com.fenlavo.near.utils

import com.tencent.mmkv.MMKV

object AuthStore {

    val store: MMKV = MMKV.mmkvWithID("auth.store", MMKV.MULTI_PROCESS_MODE)

    val instance: AuthStore get() = this

    /** -1 when no user is logged in. */
    fun getUserId(): Int = store.decodeInt("userId", -1)

    /** True once the logged-in user's profile is stored. */
    fun hasProfileText(): Boolean = !store.decodeString("profile", "").isNullOrEmpty()

    fun getFriendNickname(): String {
        return store.decodeString("friend_nickname", "") ?: ""
    }

    fun getFriendAvatar(): String {
        return store.decodeString("friend_avatar", "") ?: ""
    }

    fun getLocationSet(): Int {
        return store.decodeInt("locationSet", 0)
    }

    /**
     * Only a stored value of exactly 1 counts as matched. The same holds for isUrgent.
     */
    fun isMatch(): Boolean {
        return store.decodeInt("isMatch") == 1
    }

    fun isUrgent(): Boolean {
        return store.decodeInt("isUrgent", 0) == 1
    }
}
