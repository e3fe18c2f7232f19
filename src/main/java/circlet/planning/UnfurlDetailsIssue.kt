/*
 * Pairs an issue Ref with two nullable flags; as a data class, instances with equal fields compare
 * equal.
 */
package circlet.planning

import circlet.platform.api.InlineUnfurlDetails
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class UnfurlDetailsIssue(
    val issue: Ref<Issue>,

    val strikeThrough: Boolean?,

    val compact: Boolean?
) : InlineUnfurlDetails
