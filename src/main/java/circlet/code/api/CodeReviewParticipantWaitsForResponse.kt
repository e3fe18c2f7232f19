/*
 * Event type marker for a participant waiting for a response.
 */
package circlet.code.api

import circlet.platform.api.annotations.EventTypeAnnotation
import circlet.platform.api.subscriptions.EventType

@EventTypeAnnotation
object CodeReviewParticipantWaitsForResponse : EventType
