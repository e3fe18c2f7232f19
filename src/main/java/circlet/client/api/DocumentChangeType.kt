/*
 * Serializable marker interface for kinds of document change; it declares no members.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
interface DocumentChangeType
