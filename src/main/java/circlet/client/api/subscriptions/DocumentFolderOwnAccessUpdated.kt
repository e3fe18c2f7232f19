/*
 * Stateless singleton EventType marked with EventTypeAnnotation, holding no fields at all.
 */
package circlet.client.api.subscriptions

import circlet.platform.api.annotations.EventTypeAnnotation
import circlet.platform.api.subscriptions.EventType

@EventTypeAnnotation
public object DocumentFolderOwnAccessUpdated : EventType
