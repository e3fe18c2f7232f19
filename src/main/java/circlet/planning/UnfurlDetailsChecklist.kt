package circlet.planning

import circlet.platform.api.InlineUnfurlDetails
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * Inline unfurl of a link to a checklist.
 */
@ApiSerializable
class UnfurlDetailsChecklist(
    val checklist: Ref<Checklist>
) : InlineUnfurlDetails
