/*
 * Provides a TextView whose typeface comes from a font packaged as a Flutter asset. FlutterLoader
 * maps the asset path to its key inside the app's assets, and that key is then loaded with
 * Typeface.createFromAsset.
 */
package com.fenlavo.near.appwidget.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import io.flutter.FlutterInjector

class FontTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    init {
        // isInEditMode is true in the layout editor, so the preview never calls into
        // FlutterInjector.
        if (!isInEditMode) {
            val lookupKey: String = FlutterInjector
                .instance()
                .flutterLoader()
                .getLookupKeyForAsset("assets/fonts/Alibaba-PuHuiTi.ttf")
            typeface = Typeface.createFromAsset(context.assets, lookupKey)
        }
    }
}
