package com.talratra.module.camera

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus

/** Carries [EventModel]s between the album screens on one LiveEventBus channel. */
object EventBusProxy {
    private fun channel() = LiveEventBus.get(EventModel::class.java.name, EventModel::class.java)

    fun post(model: EventModel) = channel().post(model)

    fun observe(owner: LifecycleOwner, observer: Observer<EventModel>) = channel().observe(owner, observer)
}
