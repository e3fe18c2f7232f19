/*
 * Inline unfurl for a team reference plus a nullable strike-through flag.
 */
package circlet.client.api

import circlet.platform.api.InlineUnfurlDetails
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class UnfurlDetailsTeam(
    val team: Ref<TD_Team>,
    val strikeThrough: Boolean?
) : InlineUnfurlDetails
