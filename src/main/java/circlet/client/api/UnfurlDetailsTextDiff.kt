/*
 * Inline unfurl carrying the text before and after a change as two strings.
 */
package circlet.client.api

import circlet.platform.api.InlineUnfurlDetails
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class UnfurlDetailsTextDiff(
    val textBefore: String,
    val textAfter: String
) : InlineUnfurlDetails
