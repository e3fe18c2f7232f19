package circlet.m2.headers.new_

import runtime.reactive.Property
import runtime.reactive.constant

/**
 * Leaving asks for confirmation only where the header says so (a shared channel that is private);
 * every other header, or none yet, leaves without asking.
 */
fun ChannelHeaderVMExt?.confirmLeaving(): Property<Boolean> =
    (this as? SharedChannelHeaderVMExt)?.unsubscribeWithConfirmation ?: constant(false)
