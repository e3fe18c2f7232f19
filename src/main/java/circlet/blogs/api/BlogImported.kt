/*
 * Declares BlogImported as a singleton subscription event type.
 */
package circlet.blogs.api

import circlet.platform.api.annotations.EventTypeAnnotation
import circlet.platform.api.subscriptions.EventType

@EventTypeAnnotation
object BlogImported : EventType
