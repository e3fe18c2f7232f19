/*
 * Ignores its Boolean argument and, only when the shared pending flag is set, launches
 * loadPrevAfterLimitReset in the channel's lifetime.
 */
package circlet.m2.channel

import kotlin.jvm.internal.Ref
import libraries.coroutines.extra.launchWithLifetime
import runtime.dispatcher

internal class ResetLoadHandler(private val pending: Ref.BooleanRef, private val vm: M2ChannelVm) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        // document and redesign this mess
        if (pending.element) {
            // Clearing the flag first means repeated calls start one load until pending is set
            // again.
            pending.element = false
            vm.lifetime.launchWithLifetime(dispatcher()) {
                loadPrevAfterLimitReset(vm)
            }
        }
    }
}
