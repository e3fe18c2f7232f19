/*
 * Pairs a planning tag Ref with a required compact flag and a nullable MessageTextSize, as
 * serializable InlineUnfurlDetails.
 */
package circlet.planning

import circlet.client.api.mc.MessageTextSize
import circlet.platform.api.InlineUnfurlDetails
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class UnfurlDetailsIssueTag(
    val tag : Ref<PlanningTag>,
    val compact: Boolean,
    val textSize: MessageTextSize?
) : InlineUnfurlDetails
