/*
 * Logs each start and stop of whatever lifecycle this observer is added to, and sends a
 * MessageClient message for each one: code 2 with its text on start, code 3 on stop.
 */
package com.fenlavo.near.observer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import logging.Logger
import messaging.MessageClient

class MyLifecycleObserver : LifecycleObserver {
    private val tag = "LifecycleObserver"

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onBackground() {
        Logger.log(tag, "应用退到后台")
        MessageClient.getInstance().send(3, "对方关闭了Lookus")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onForeground() {
        Logger.log(tag, "应用回到前台")
        MessageClient.getInstance().send(2, "对方打开了Lookus")
    }
}
