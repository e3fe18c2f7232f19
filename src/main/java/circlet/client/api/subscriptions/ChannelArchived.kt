/*
 * Stateless EventType singleton, registered through EventTypeAnnotation, for archived channels.
 */
package circlet.client.api.subscriptions

import circlet.platform.api.annotations.EventTypeAnnotation
import circlet.platform.api.subscriptions.EventType

@EventTypeAnnotation
object ChannelArchived: EventType
