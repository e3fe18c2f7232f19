/*
 * Reports whether a Vault connection test succeeded, with an optional message.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class VaultConnectionTestResult(
    val message: String?,
    val succeeded: Boolean,
)
