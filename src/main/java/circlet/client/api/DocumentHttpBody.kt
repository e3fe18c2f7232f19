package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Sealed, so every body variant is declared in this module and a `when` over it can be exhaustive.
 */
@ApiSerializable
sealed interface DocumentHttpBody
