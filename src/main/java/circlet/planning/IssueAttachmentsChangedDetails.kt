package circlet.planning

import circlet.platform.api.serialization.ApiSerializable

/**
 * Both name lists are nullable, so a change may report only additions or only removals.
 */
@Deprecated("")
@ApiSerializable
data class IssueAttachmentsChangedDetails(val addedNames: List<String>?, val removedNames: List<String>?) :
    IssueChangedM2Details
