/*
 * Event type marker for a participant being added to a review.
 */
package circlet.code.api

import circlet.platform.api.annotations.EventTypeAnnotation
import circlet.platform.api.subscriptions.EventType

@EventTypeAnnotation
object CodeReviewParticipantAdded : EventType
