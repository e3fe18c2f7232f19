package circlet.planning

import circlet.client.api.planning.TimeTrackingSubjectType
import circlet.platform.api.serialization.ApiSerializable

/**
 * What a running timer is tracked against: the subject's id (null when none is set), the project
 * it belongs to, and its type.
 */
@ApiSerializable
data class TimeTrackingSubject(val id: String?, val projectId: String, val type: TimeTrackingSubjectType)
