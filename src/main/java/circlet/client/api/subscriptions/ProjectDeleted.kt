/*
 * Stateless singleton EventType marked with EventTypeAnnotation; it carries no data.
 */
package circlet.client.api.subscriptions

import circlet.platform.api.annotations.EventTypeAnnotation
import circlet.platform.api.subscriptions.EventType

@EventTypeAnnotation
object ProjectDeleted : EventType
