/*
 * Declares a memberless singleton event type, registered through the event type annotation.
 */
package circlet.code.api

import circlet.platform.api.annotations.EventTypeAnnotation
import circlet.platform.api.subscriptions.EventType

@EventTypeAnnotation
object CodeReviewCreated : EventType
