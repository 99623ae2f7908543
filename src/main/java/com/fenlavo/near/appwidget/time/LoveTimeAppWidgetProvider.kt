/*
 * Shows a home-screen widget built from match info cached as JSON under "match_info".
 * MatchInfoWorker fills that cache and triggers refreshes. On each refresh, loadCurrentValue
 * parses the cache into an AppWidgetState, and buildView turns that state into either a loading
 * layout or the info.time value with its digits tinted in cycling colours. putState tags the
 * widget's intent with a fixed deep-link URI.
 */
package com.fenlavo.near.appwidget.time

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.work.ListenableWorker
import com.fenlavo.near.R
import com.fenlavo.near.appwidget.base.AppWidget
import com.fenlavo.near.appwidget.worker.MatchInfoWorker
import com.fenlavo.near.gateway.models.MatchInfo
import com.fenlavo.near.utils.AuthStore
import app.settings.AppLogger
import storage.AppStore
import widget.AppWidgetState

class LoveTimeAppWidgetProvider : AppWidget<AppWidgetState>() {
    override fun getWorkerClass(): Class<out ListenableWorker> = MatchInfoWorker::class.java

    /**
     * Returns null when the key is missing, the JSON is empty or parsing throws; a parse failure
     * is logged rather than rethrown, and the elvis return covers all three cases.
     */
    override suspend fun loadCurrentValue(): AppWidgetState? {
        val json = AppStore.kv.getString("match_info", null)
        val info = if (json.isNullOrEmpty()) {
            null
        } else {
            runCatching { AppStore.gson.fromJson(json, MatchInfo::class.java) }
                .onFailure { AppLogger.logError("AppWidget", "readObject with match_info", it) }
                .getOrNull()
        } ?: return null
        // Status 1 with non-null info is what buildView needs to draw the day count; status 0
        // or null info gives the loading layout.
        return AppWidgetState(1, info)
    }

    /**
     * Each digit at index i gets colors[i % colors.size], so the order of this list sets which
     * digit gets which colour.
     */
    val colors = listOf(
        Color.parseColor("#FFE34030"),
        Color.parseColor("#FFE87DAC"),
        Color.parseColor("#FFFFBA59"),
        Color.parseColor("#FF53B47B"),
        Color.parseColor("#FF4479BF"),
    )

    override suspend fun buildView(context: Context, currentValue: AppWidgetState): View {
        val info = currentValue.info
        // The loading layout keeps its own tip text unless AuthStore.isMatch() is false, in which
        // case the text asks the user to match first.
        if (info == null || currentValue.status == 0) {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.widget_loading_small, FrameLayout(context), false)
            if (!AuthStore.isMatch()) {
                val tvTips = view.findViewById<TextView>(R.id.tv_tips)
                tvTips.text = context.resources.getText(R.string.please_match_before_use)
            }
            return view
        }

        val layout = LayoutInflater.from(context)
            .inflate(R.layout.aw_together_days, FrameLayout(context), false)
        val tvAwDays = layout.findViewById<TextView>(R.id.tv_aw_days)
        // The isNotEmpty guard keeps i % colors.size from dividing by zero. Example: time 123456
        // gives six one-character spans coloured colors[0] to colors[4], and the sixth digit wraps
        // back to colors[0].
        if (colors.isNotEmpty()) {
            val text = SpannableString(info.time.toString())
            for (i in 0 until text.length) {
                text.setSpan(
                    ForegroundColorSpan(colors[i % colors.size]),
                    i,
                    i + 1,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE,
                )
            }
            tvAwDays.movementMethod = LinkMovementMethod.getInstance()
            tvAwDays.text = text
        } else {
            tvAwDays.text = info.time.toString()
        }
        return layout
    }

    /**
     * The state argument is ignored, so every intent from this provider carries the same
     * "from=lovetime" query.
     */
    override fun putState(intent: Intent, state: AppWidgetState) {
        intent.data = Uri.parse("lookus://appwidget?from=lovetime")
    }

    override fun getDefaultValue(): AppWidgetState {
        return AppWidgetState()
    }

}
