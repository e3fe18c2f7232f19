package circlet.planning

import circlet.client.api.IssueIdentifier
import circlet.platform.api.serialization.ApiSerializable

/**
 * Identifies what a time entry is tracked against; an issue is the only subject type.
 */
@ApiSerializable
sealed class TimeTrackingSubjectIdentifier {
    @ApiSerializable
    class Issue(val issue: IssueIdentifier) : TimeTrackingSubjectIdentifier()
}
