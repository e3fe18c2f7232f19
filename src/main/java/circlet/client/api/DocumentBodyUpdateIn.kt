/*
 * Serializable marker interface for body update inputs, parameterized by a DocumentBodyInfo
 * subtype.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
interface DocumentBodyUpdateIn<Body: DocumentBodyInfo>
