/*
 * Event type marker for a participant accepting a review's changes.
 */
package circlet.code.api

import circlet.platform.api.annotations.EventTypeAnnotation
import circlet.platform.api.subscriptions.EventType

@EventTypeAnnotation
object CodeReviewParticipantChangesAccepted : EventType
