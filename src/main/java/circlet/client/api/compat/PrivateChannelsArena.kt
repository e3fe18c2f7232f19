/*
 * Registers a single arena for private channel records; isSingle always reads the constant enabled
 * flag.
 */
package circlet.client.api.compat

import circlet.platform.api.Arena

object PrivateChannelsArena : Arena<M2PrivateChannelRecord> {
    override val prefix: String = "m2-private_"
    val enabled = true
    override val isSingle: Boolean get() = enabled
}
