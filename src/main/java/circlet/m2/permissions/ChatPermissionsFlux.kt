/*
 * Reactive view of a channel's permissions: an enabled flag, a nullable list of action
 * descriptions, and an invalidate call.
 */
package circlet.m2.permissions

import circlet.client.api.ChannelActionDescription
import runtime.reactive.Property

@Suppress("PublicApiImplicitType", "PublicApiImplicitType", "PublicApiImplicitType")
interface ChatPermissionsFlux {
    val enabled: Property<Boolean>
    val actions: Property<List<ChannelActionDescription>?>
    fun invalidate()
}
