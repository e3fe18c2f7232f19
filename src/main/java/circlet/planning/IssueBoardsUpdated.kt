/*
 * A stateless event type singleton, registered through its event type annotation.
 */
package circlet.planning

import circlet.platform.api.annotations.EventTypeAnnotation
import circlet.platform.api.subscriptions.EventType

@EventTypeAnnotation
object IssueBoardsUpdated : EventType
