/*
 * Writes the scheme as an array of group schemes under "notificationGroupSchemes".
 */
package circlet.client.api.impl

import circlet.client.api.ChatNotificationGroupSchemeDTO
import circlet.client.api.ChatNotificationSchemeDTO
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeChatNotificationSchemeDTO(value: ChatNotificationSchemeDTO, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // Each group scheme is nested through serializePolymorphic, which picks the writer for its
    // runtime type.
    context.putArray("notificationGroupSchemes") { for (item in value.notificationGroupSchemes) addObject { serializePolymorphic(item, this, registry) } }
}
