/*
 * Inline unfurl for one moment, stored as UTC milliseconds with optional view params.
 */
package circlet.client.api

import circlet.platform.api.InlineUnfurlDetails
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class UnfurlDetailsDateTime(
    val utcMilliseconds: Long,
    val params: DateTimeViewParams?) : InlineUnfurlDetails
