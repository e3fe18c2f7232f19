/*
 * Singleton EventType with no state, declared through EventTypeAnnotation.
 */
package circlet.client.api.subscriptions

import circlet.platform.api.annotations.EventTypeAnnotation
import circlet.platform.api.subscriptions.EventType

@EventTypeAnnotation
public object DocumentCreated : EventType
