/*
 * Serializable API contract for any context that exposes a name.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable interface GotoContext {
    val name: String
}
