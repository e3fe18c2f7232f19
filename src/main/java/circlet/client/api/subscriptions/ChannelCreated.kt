/*
 * Stateless EventType singleton, marked by EventTypeAnnotation, for channel creation.
 */
package circlet.client.api.subscriptions

import circlet.platform.api.annotations.EventTypeAnnotation
import circlet.platform.api.subscriptions.EventType

@EventTypeAnnotation
object ChannelCreated: EventType
