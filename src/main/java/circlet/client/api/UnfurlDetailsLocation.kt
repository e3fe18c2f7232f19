/*
 * Inline unfurl for a location reference plus a nullable strike-through flag.
 */
package circlet.client.api

import circlet.platform.api.InlineUnfurlDetails
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class UnfurlDetailsLocation(
    val location: Ref<TD_Location>,
    val strikeThrough: Boolean?
) : InlineUnfurlDetails
