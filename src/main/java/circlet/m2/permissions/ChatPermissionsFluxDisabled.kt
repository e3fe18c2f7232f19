/*
 * A single shared flux whose enabled flag is always true and whose action list is always null;
 * invalidate does nothing.
 */
package circlet.m2.permissions

import circlet.client.api.ChannelActionDescription
import runtime.reactive.Property
import runtime.reactive.immutable

internal object ChatPermissionsFluxDisabled : ChatPermissionsFlux {
    override val enabled: Property<Boolean> = immutable(true)
    override val actions: Property<List<ChannelActionDescription>?> = immutable(null)
    override fun invalidate() {}
}
