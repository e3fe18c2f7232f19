/*
 * Inline unfurl for a project reference plus a nullable strike-through flag.
 */
package circlet.client.api

import circlet.platform.api.InlineUnfurlDetails
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class UnfurlDetailsProject(
    val project: Ref<PR_Project>,
    val strikeThrough: Boolean?
): InlineUnfurlDetails
