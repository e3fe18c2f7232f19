/*
 * Effect that, whenever enabled reads true, launches loadNextAfterEnable on the dispatcher in a
 * coroutine tied to the trackable's lifetime.
 */
package circlet.m2.channel

import libraries.coroutines.extra.launchWithLifetime
import runtime.dispatcher
import runtime.reactive.Property
import runtime.reactive.XTrackableLifetimed

internal class ReadyEffect(private val enabled: Property<Boolean>, private val vm: M2ChannelVm) : (XTrackableLifetimed) -> Unit {

    override fun invoke(lt: XTrackableLifetimed) {
        if (lt.read(enabled)) {
            lt.lifetime.launchWithLifetime(dispatcher()) { loadNextAfterEnable(vm) }
        }
    }
}
