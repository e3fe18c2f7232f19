/*
 * Describes the arena that holds ChannelPreferences2 records under the "channel-settings_" prefix,
 * as a non-single arena.
 */
package circlet.client.api

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode

object ChannelPreferencesArena2 : Arena<ChannelPreferences2> {
    override val prefix: String get() = "channel-settings_"

    override val fullLoadMode: ArenaFullLoadMode get() {
        // The inherited value is read and discarded; SEMI_ALLOWED is always returned.
        super.fullLoadMode
        return ArenaFullLoadMode.SEMI_ALLOWED
    }

    override fun validatePartition(partition: String) {
        super.validatePartition(partition)
    }

    override val isSingle: Boolean = false
}
