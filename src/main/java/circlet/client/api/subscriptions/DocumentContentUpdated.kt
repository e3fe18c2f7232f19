/*
 * Stateless singleton EventType, marked by EventTypeAnnotation, with no fields.
 */
package circlet.client.api.subscriptions

import circlet.platform.api.annotations.EventTypeAnnotation
import circlet.platform.api.subscriptions.EventType

@EventTypeAnnotation
public object DocumentContentUpdated : EventType
