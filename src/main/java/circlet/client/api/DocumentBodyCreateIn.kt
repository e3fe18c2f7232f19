/*
 * Serializable marker interface for body creation inputs, parameterized by a DocumentBodyInfo
 * subtype.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
interface DocumentBodyCreateIn<Body: DocumentBodyInfo>
