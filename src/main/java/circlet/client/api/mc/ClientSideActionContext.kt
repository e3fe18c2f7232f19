/*
 * Serializable contract whose only requirement is a label string.
 */
package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
interface ClientSideActionContext {
    val label: String
}
