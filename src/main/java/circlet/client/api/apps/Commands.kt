/*
 * Serializable wrapper around a list of command details.
 */
package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class Commands(val commands: List<CommandDetail>) {
    companion object {
        /**
         * Shared instance with no commands.
         */
        val EMPTY: Commands = Commands(emptyList())
    }
}
