/*
 * Serializable singleton that marks a guest as the external-collaborator kind of GuestType.
 */
package circlet.client.api.td

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
object ExternalCollaboratorType : GuestType
