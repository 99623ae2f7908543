/*
 * Base provider for home-screen widgets; subclasses supply how a value of type T is loaded, its
 * default, the View drawn from it, the worker class and how the value goes into the launch intent.
 * onReceive turns a locale change or the custom refresh broadcast into either a scheduled worker
 * run or an immediate redraw through onUpdate. onUpdate loads the value, applies the forced
 * language and pushes the converted view with a tap intent to every widget id.
 */
package com.fenlavo.near.appwidget.base

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.view.View
import androidx.work.ListenableWorker
import app.store.AppSettings
import com.fenlavo.near.MainActivity
import top.brimetor.cf_base_log.CFBaseLogger
import java.util.Locale
import java.util.concurrent.CancellationException

abstract class AppWidget<T : Any> : AppWidgetProvider() {

    /**
     * The worker class name doubles as the work name passed to PeriodicWorkScheduler.
     */
    private val widgetName = getWorkerClass().name

    protected open fun getWidgetName() = widgetName

    open suspend fun getCurrentValue(): T = loadCurrentValue() ?: getDefaultValue()

    protected abstract suspend fun loadCurrentValue(): T?

    protected abstract fun getDefaultValue(): T

    protected abstract suspend fun buildView(context: Context, currentValue: T): View

    protected abstract fun getWorkerClass(): Class<out ListenableWorker>

    protected abstract fun putState(intent: Intent, state: T)

    override fun onReceive(context: Context, intent: Intent) {
        var needRefresh = intent.action == Intent.ACTION_LOCALE_CHANGED
        val needRequest = intent.action == ACTION_REFRESH
        try {
            val widgetManager = AppWidgetManager.getInstance(context)
            // Ids are looked up for the runtime subclass by canonical name; checkNotNull throws
            // for classes without one, and the Throwable branch logs that error.
            val widgetIds = widgetManager.getAppWidgetIds(
                ComponentName(context.packageName, checkNotNull(javaClass.canonicalName))
            )

            // For example, a refresh with ui=false and two placed widgets calls
            // requestRefresh(context, true) and returns, while ui=true falls through to an
            // immediate redraw; with no placed widgets nothing happens.
            if (needRequest) {
                if (widgetIds.isEmpty()) return
                val onlyUi = intent.getBooleanExtra(EXTRA_ONLY_UI, false)
                if (!onlyUi) {
                    requestRefresh(context, true)
                    return
                }
                needRefresh = true
            }

            if (needRefresh) {
                if (widgetIds.isEmpty()) return
                onUpdate(context, widgetManager, widgetIds)
                // Handled cases return without super.onReceive; other actions, and cancelled or
                // failed attempts, reach the standard AppWidgetProvider dispatch.
                return
            }
        } catch (_: CancellationException) {
        } catch (e: Throwable) {
            CFBaseLogger.getInstance().logError("AppWidget", e.message)
        }
        super.onReceive(context, intent)
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        goAsync {
            val wrapContext = applyForcedLanguage(context)
            val currentValue = getCurrentValue()
            appWidgetManager.updateAppWidget(
                appWidgetIds,
                buildView(wrapContext, currentValue).toRemoteViews(
                    buildPendingIntent(
                        wrapContext,
                        currentValue
                    )
                )
            )
        }
    }

    protected open fun buildPendingIntent(context: Context, state: T): PendingIntent {
        val appIntent = Intent(Intent.ACTION_MAIN).apply {
            setPackage(context.packageName)
            component = ComponentName(context, MainActivity::class.java)
            // These flags bring an existing MainActivity task forward instead of stacking a new
            // copy, and FLAG_IMMUTABLE keeps the system from altering the intent.
            flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        }
        putState(appIntent, state)
        return PendingIntent.getActivity(
            context,
            1,
            appIntent,
            PendingIntent.FLAG_IMMUTABLE,
            null
        )
    }

    private fun getCurrentLocale(context: Context): Locale {
        return context.resources.configuration.locales[0]
    }

    private fun getForcedLanguage(context: Context): String? {
        return AppSettings.instance.language2
    }

    protected open fun requestRefresh(context: Context, force: Boolean) {
        PeriodicWorkScheduler
            .enqueuePeriodicWork(context, getWorkerClass(), getWidgetName(), force, 15L)
    }

    private fun applyForcedLanguage(context: Context): Context {
        var ctx = context
        val current = getCurrentLocale(context).language
        // A null setting keeps the system locale. Only the language part is compared, so target
        // 'zh' on a zh-TW device returns ctx unchanged, while 'zh-Hant' maps to
        // TRADITIONAL_CHINESE and 'zh-CN' to CHINESE.
        val target = getForcedLanguage(context) ?: return ctx
        if (current == target) return ctx
        val targetLocale = if (target.contains("zh")) {
            if (target.lowercase(Locale.ROOT).contains("hant")) {
                Locale.TRADITIONAL_CHINESE
            } else {
                Locale.CHINESE
            }
        } else {
            // Locale.Builder.setLanguage accepts only a bare language subtag such as 'en'; a
            // tagged value like 'pt-BR' throws IllformedLocaleException.
            Locale.Builder().setLanguage(target).build()
        }
        // Changes the default locale for the whole process, not just this widget.
        Locale.setDefault(targetLocale)
        ctx = createLocalizedContext(ctx, targetLocale)
        return ctx
    }


    private fun createLocalizedContext(
        context: Context,
        locale: Locale
    ): Context {
        // Copies the configuration so the receiver context's own resources keep their locale.
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        return context.createConfigurationContext(configuration)
    }

    /**
     * sendRefreshBroadcast names the provider as an explicit component, so only that widget class
     * receives ACTION_REFRESH; onlyUI chooses between a redraw and a worker request.
     */
    companion object {
        // 发送刷新广播
        fun sendRefreshBroadcast(context: Context, clz: Class<out AppWidget<*>>, onlyUI: Boolean) {
            val i = Intent(ACTION_REFRESH).apply {
                component = ComponentName(context, clz)
                setPackage(context.packageName)
                putExtra(EXTRA_ONLY_UI, onlyUI)
            }
            context.sendBroadcast(i)
        }

        private const val ACTION_REFRESH = "brimetor.appwidget.refresh"
        private const val EXTRA_ONLY_UI = "ui"
    }
}
