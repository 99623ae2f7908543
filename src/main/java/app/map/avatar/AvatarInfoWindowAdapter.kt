/*
 * Builds the view shown as an avatar marker's info window on the map. It inflates a layout, may
 * shift its root by a margin given in dip, and fills the title and body from string resources
 * chosen by the current type. shouldShowButton and buttonText decide the action button for each
 * type, and both are called on every build. getInfoContents supplies nothing, so getInfoWindow
 * provides the whole view.
 */
package app.map.avatar

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.fenlavo.map.amap.R
import com.fenlavo.map.amap.layer.infowindow.AvatarInfoWindowType
import top.brimetor.cf_mapview.refactor.iface.IInfoWindowAdapter

/**
 * type is mutable, and a new value only shows on the next getInfoWindow call because the view is
 * rebuilt each time; xOffset is in dip, and zero or a negative value leaves the margin untouched.
 */
class AvatarInfoWindowAdapter(
    val context: Context,
    var type: AvatarInfoWindowType,

    val xOffset: Double = 0.0
) : IInfoWindowAdapter {
    @SuppressLint("MissingInflatedId")
    override fun getInfoWindow(): View {
        // A fresh view is inflated on every call, with no parent, so no state carries over between
        // windows.
        val view = LayoutInflater.from(context).inflate(R.layout.avatar_info_window, null)

        if (xOffset > 0) {

            val mRoot = view.findViewById<ViewGroup>(R.id.mRoot)
            // The cast requires mRoot's parent in the layout to be a FrameLayout.
            val containerLayoutParams = mRoot.layoutParams as FrameLayout.LayoutParams
            // For example, at density 2.0 an xOffset of 10.0 gives a start margin of 20 px.
            containerLayoutParams.setMarginStart(dipToPx(context, xOffset))
            // Assigning the params back makes the view pick up the changed margin.
            mRoot.layoutParams = containerLayoutParams
        }

        val btn = view.findViewById<TextView>(R.id.info_btn)
        val title = view.findViewById<TextView>(R.id.info_title)
        val content = view.findViewById<TextView>(R.id.info_content)
        btn.isVisible = shouldShowButton(type)

        // Types without a button get an empty string here, so the layout's default text is kept,
        // but those types also have the button hidden.
        val text = buttonText(type)

        if (text.isNotEmpty()) {
            btn.text = text
        }

        // Each type reads its own pair of title and body strings; the button text is set
        // separately above.
        when (type) {
            AvatarInfoWindowType.LOCATION -> {
                title.text = context.getString(R.string.nativeLocationTipsTitle)
                content.text = context.getString(R.string.nativeLocationTipsContent)
            }

            AvatarInfoWindowType.BACKGROUND -> {
                title.text = context.getString(R.string.nativeBackPermissionTipsTitle)
                content.text = context.getString(R.string.nativeBackPermissionTipsContent)
            }

            AvatarInfoWindowType.REAL_TIME_LOCATION -> {
                title.text = context.getString(R.string.nativeRealTimeLocationTipsTitle)
                content.text = context.getString(R.string.nativeRealTimeLocationTipsContent)
            }

            AvatarInfoWindowType.OFFLINE -> {
                title.text = context.getString(R.string.offline_pop_title)
                content.text = context.getString(R.string.offline_pop_content)
            }

            AvatarInfoWindowType.RUNTIME_OFFLINE -> {
                title.text = context.getString(R.string.runtime_offline_pop_title)
                content.text = context.getString(R.string.runtime_offline_pop_content)
            }

            AvatarInfoWindowType.LOGOUT -> {
                title.text = context.getString(R.string.logout_title)
                content.text = context.getString(R.string.logout_content)
            }

            AvatarInfoWindowType.LOCATION_SERVICE -> {
                title.text = context.getString(R.string.location_service_not_open_title)
                content.text = context.getString(R.string.location_service_not_open_des)
            }

            AvatarInfoWindowType.LOCATION_ACCURACY -> {
                title.text = context.getString(R.string.location_accuracy_disable_title)
                content.text = context.getString(R.string.location_accuracy_disable_content)
            }

            AvatarInfoWindowType.NO_LOCATION -> {
                title.text = context.getString(R.string.loc_error)
                content.text = context.getString(R.string.gpe_error_content)
            }
        }
        return view
    }

    override fun getInfoContents(): View? {
        return null
    }

    fun dipToPx(
        context: Context,
        dipValue: Double
    ): Int {
        val metrics = context.resources.displayMetrics
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 10 dip at
        // density 2.75 is 27.5, plus 0.5 is 28.0, giving 28.
        return (dipValue * metrics.density + 0.5).toInt()
    }

    /**
     * This must stay in step with buttonText: these four types are exactly the ones given
     * non-empty text.
     */
    fun shouldShowButton(type: AvatarInfoWindowType) = when (type) {
        AvatarInfoWindowType.BACKGROUND -> true
        AvatarInfoWindowType.NO_LOCATION -> true
        AvatarInfoWindowType.LOCATION -> true
        AvatarInfoWindowType.REAL_TIME_LOCATION -> true

        else -> false
    }

    /**
     * NO_LOCATION gets its own label, while the other three types with a button share
     * one_click_reminder.
     */
    fun buttonText(type: AvatarInfoWindowType) = when (type) {
        AvatarInfoWindowType.BACKGROUND -> context.getString(R.string.one_click_reminder)
        AvatarInfoWindowType.NO_LOCATION -> context.getString(R.string.gps_error_btn)
        AvatarInfoWindowType.LOCATION -> context.getString(R.string.one_click_reminder)
        AvatarInfoWindowType.REAL_TIME_LOCATION -> context.getString(R.string.one_click_reminder)

        else -> ""
    }
}
