/*
 * Serializable AI context details that point to a document only by its identifier.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable
import platform.common.IgnoreTrackingInApiFlagTest

@ApiSerializable
@IgnoreTrackingInApiFlagTest
data class AIContextDocument(
    val documentId: String
) : AIContextDetails
