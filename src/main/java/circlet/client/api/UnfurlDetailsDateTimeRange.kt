/*
 * Inline unfurl for a span between two Long values, since and till, with optional view params.
 */
package circlet.client.api

import circlet.platform.api.InlineUnfurlDetails
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class UnfurlDetailsDateTimeRange(
    val since: Long,
    val till: Long,
    val params: DateTimeViewParams?) : InlineUnfurlDetails
