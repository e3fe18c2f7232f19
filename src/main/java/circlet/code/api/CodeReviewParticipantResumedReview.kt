/*
 * Event type marker for a participant resuming their review.
 */
package circlet.code.api

import circlet.platform.api.annotations.EventTypeAnnotation
import circlet.platform.api.subscriptions.EventType

@EventTypeAnnotation
object CodeReviewParticipantResumedReview : EventType
