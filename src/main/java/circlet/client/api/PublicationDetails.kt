/*
 * Serializable marker interface with no members for publication detail types.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
interface PublicationDetails
