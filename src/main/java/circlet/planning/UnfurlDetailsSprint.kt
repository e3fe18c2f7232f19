/*
 * Holds Refs to a project and a sprint plus a nullable compact flag as serializable
 * InlineUnfurlDetails.
 */
package circlet.planning

import circlet.client.api.PR_Project
import circlet.platform.api.InlineUnfurlDetails
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class UnfurlDetailsSprint(
    val project: Ref<PR_Project>,
    val sprint: Ref<SprintRecord>,
    val compact: Boolean?
) : InlineUnfurlDetails
