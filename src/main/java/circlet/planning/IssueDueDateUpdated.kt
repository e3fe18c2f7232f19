/*
 * Singleton event type, marked by annotation, for an issue's due date being updated.
 */
package circlet.planning

import circlet.platform.api.annotations.EventTypeAnnotation
import circlet.platform.api.subscriptions.EventType

@EventTypeAnnotation
object IssueDueDateUpdated : EventType
