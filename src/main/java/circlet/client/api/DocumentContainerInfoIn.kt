/*
 * Serializable marker interface for container information supplied as input; it declares no
 * members.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
interface DocumentContainerInfoIn
