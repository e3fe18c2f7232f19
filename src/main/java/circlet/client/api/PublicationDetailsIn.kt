/*
 * Serializable generic interface with no members, contravariant in a PublicationDetails type.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
interface PublicationDetailsIn<in T : PublicationDetails>
