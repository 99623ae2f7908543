/*
 * Maps stored language codes to Locale objects and applies a newly chosen language. setLocale sets
 * the JVM default, saves the code in AppSettings, and can post a LanguageEvent on the default
 * EventBus.
 */
package com.fenlavo.near.utils

import app.store.AppSettings
import events.LanguageEvent
import java.util.Locale
import org.greenrobot.eventbus.EventBus

object LocaleUtils {
    fun getLocale(): Locale {
        return parseLocale(AppSettings.instance.language2)
    }

    // 将语言代码解析为 Locale
    fun parseLocale(localeCode: String): Locale {
        return when {
            // Any code starting with lowercase "zh" is Chinese. One containing "hant" in any case,
            // such as "zh-Hant-TW", gives traditional; any other, such as "zh-CN", gives
            // simplified.
            localeCode.startsWith("zh") -> {
                when {
                    localeCode.lowercase().contains("hant") -> Locale.TRADITIONAL_CHINESE
                    else -> Locale.SIMPLIFIED_CHINESE
                }
            }
            else -> when (localeCode) {
                "en" -> Locale.ENGLISH
                "th" -> Locale.Builder().setLanguage("th").build()
                "es" -> Locale.Builder().setLanguage("es").build()
                "ko" -> Locale.KOREA
                "ja" -> Locale.JAPANESE
                else -> Locale.ENGLISH
            }
        }
    }

    // 更改语言设置并通知需要重启应用
    fun setLocale(localeCode: String, restart: Boolean) {
        // 使用新的 Locale 更新应用的语言设置
        Locale.setDefault(parseLocale(localeCode))
        // 1. 保存语言设置
        AppSettings.instance.setLanguage(localeCode)
        if (restart) {
            // 2. 发送事件通知需要重启应用
            EventBus.getDefault().post(LanguageEvent())
        }
    }
}
