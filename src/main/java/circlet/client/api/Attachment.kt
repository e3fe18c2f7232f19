/*
 * Serializable interface extending LinkIdentity that adds one nullable name property.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

import platform.common.GeneratePublicJsonifyFunction

@ApiSerializable
@GeneratePublicJsonifyFunction
interface Attachment : LinkIdentity {
    val name: String?
}
