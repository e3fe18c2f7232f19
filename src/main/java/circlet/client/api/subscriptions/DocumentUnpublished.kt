/*
 * Singleton EventType, declared via EventTypeAnnotation, carrying no fields.
 */
package circlet.client.api.subscriptions

import circlet.platform.api.annotations.EventTypeAnnotation
import circlet.platform.api.subscriptions.EventType

@EventTypeAnnotation
public object DocumentUnpublished : EventType
