/*
 * Runs StartPublicChannelResult once for this proxy and casts its untyped result to Ref<*>.
 */
package circlet.client.api.compat.impl

import circlet.platform.api.Ref

public suspend fun M2CompatProxy.startPublicChannel(
    name: String,
    description: String?
): Ref<*> {
    return StartPublicChannelResult(this, name, description)() as Ref<*>
}
