/*
 * Writes a NotificationFilter as a bare JSON string holding its enum constant name, not as an
 * object.
 */
package circlet.client.api.impl

import circlet.client.api.NotificationFilter
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonValueBuilderContext

fun serializeNotificationFilter(value: NotificationFilter, context: JsonValueBuilderContext, registry: ExtendableSerializationRegistry) {
    context.addString(value.name)
}
