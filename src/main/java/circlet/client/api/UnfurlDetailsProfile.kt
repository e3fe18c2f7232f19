/*
 * Inline unfurl for a member profile reference plus a nullable strike-through flag.
 */
package circlet.client.api

import circlet.platform.api.InlineUnfurlDetails
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class UnfurlDetailsProfile(
    val profile: Ref<TD_MemberProfile>,
    val strikeThrough: Boolean?
): InlineUnfurlDetails
