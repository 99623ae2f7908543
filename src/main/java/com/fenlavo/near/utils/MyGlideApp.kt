/*
 * Registers the app's Glide module. Returning false stops Glide from also looking for modules
 * declared in the manifest.
 */
package com.fenlavo.near.utils

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

@GlideModule
class MyGlideApp: AppGlideModule() {
    override fun isManifestParsingEnabled(): Boolean {
        return false
    }
}
