package com.nearme.game.service.processer.impl.lifecycle

import android.content.Context
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Tells the registered listeners that the game came to the front (7005, 7016) or went to the back
 * (7006, 7017), once ResumePauseProcessor has done its own work for it.
 */
object ResumePauseNotifier {

    interface Listener {
        fun onResume(context: Context?)
        fun onPause(context: Context?)
    }

    private val listeners = CopyOnWriteArrayList<Listener>()

    fun register(listener: Listener) {
        listeners.addIfAbsent(listener)
    }

    fun unregister(listener: Listener) {
        listeners.remove(listener)
    }

    fun onResume(context: Context?) {
        listeners.forEach { it.onResume(context) }
    }

    fun onPause(context: Context?) {
        listeners.forEach { it.onPause(context) }
    }
}
