/*
 * Declares a single arena of M2PublicChannelRecord entries under the fixed prefix m2-public_.
 */
package circlet.client.api.compat

import circlet.platform.api.Arena

object PublicChannelsArena : Arena<M2PublicChannelRecord> {
    override val prefix: String
        get() = "m2-public_"

    override val isSingle: Boolean
        get() = true
}
