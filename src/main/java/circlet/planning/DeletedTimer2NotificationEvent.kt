/*
 * A notification event carrying the subject type, key and id of a deleted timer. As a data class,
 * equality, hashing and copy use all three constructor values.
 */
package circlet.planning

import circlet.client.api.WebNotificationEvent
import circlet.client.api.planning.TimeTrackingSubjectType
import circlet.platform.api.serialization.ApiSerializable

import platform.common.ApiFlagAnnotation

@ApiSerializable
@ApiFlagAnnotation
data class DeletedTimer2NotificationEvent(val subjectType: TimeTrackingSubjectType, val key: String, val id: String) :
    WebNotificationEvent
