/*
 * Inline unfurl holding only a role reference, with no strike-through flag.
 */
package circlet.client.api

import circlet.platform.api.InlineUnfurlDetails
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class UnfurlDetailsRole(
    val role: Ref<TD_Role>
): InlineUnfurlDetails
