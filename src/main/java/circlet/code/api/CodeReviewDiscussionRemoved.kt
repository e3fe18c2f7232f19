/*
 * Declares the event type for a removed review discussion.
 */
package circlet.code.api

import circlet.platform.api.annotations.EventTypeAnnotation
import circlet.platform.api.subscriptions.EventType

@EventTypeAnnotation
object CodeReviewDiscussionRemoved : EventType
