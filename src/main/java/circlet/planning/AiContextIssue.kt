/*
 * AI context details that point at an issue through project and issue strings; both are optional
 * and default to null.
 */
package circlet.planning

import circlet.client.api.AIContextDetails
import circlet.platform.api.serialization.ApiSerializable
import platform.common.IgnoreTrackingInApiFlagTest

@IgnoreTrackingInApiFlagTest
@ApiSerializable
data class AiContextIssue(
    val project: String? = null,
    val issue: String? = null
) : AIContextDetails
