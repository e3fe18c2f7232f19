/*
 * Writes one contact's custom notification settings: the contact reference, always present, and
 * three optional settings, each left out when null.
 */
package circlet.client.api.impl

import circlet.client.api.ChatCustomNotificationContact
import circlet.client.api.ChatNotificationLevel
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeChatCustomNotificationContact(value: ChatCustomNotificationContact, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // The contact Ref is written as its full id string, not as a nested object.
    context.putString("contact", value.contact.fullId())
    val level = value.level
    // level is written by enum constant name. A null level, like the null flags below, writes no
    // key at all.
    if (level != null) {
        context.putString("level", level.name)
    }
    val enabledFlag = value.enabledFlag
    if (enabledFlag != null) {
        context.putBoolean("enabledFlag", enabledFlag)
    }
    val mentionsFlag = value.mentionsFlag
    if (mentionsFlag != null) {
        context.putBoolean("mentionsFlag", mentionsFlag)
    }
}
