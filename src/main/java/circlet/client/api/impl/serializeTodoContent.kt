/*
 * Writes to-do content: originalText and text always, and link, the kind's name, principal, time,
 * extId and unfurls only when not null. The principal and each unfurl are nested objects built by
 * serializePolymorphic.
 */
package circlet.client.api.impl

import circlet.client.api.CPrincipal
import circlet.client.api.TodoContent
import circlet.client.api.TodoItemContentKind
import circlet.platform.api.Unfurl
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeTodoContent(value: TodoContent, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("originalText", value.originalText)
    val link = value.link
    if (link != null) {
        context.putString("link", link)
    }
    val kind = value.kind
    if (kind != null) {
        context.putString("kind", kind.name)
    }
    val principal = value.principal
    if (principal != null) {
        context.putObject("principal") { serializePolymorphic(principal, this, registry) }
    }
    val time = value.time
    if (time != null) {
        // time is written as the long it already is, with no date conversion.
        context.putLong("time", time)
    }
    context.putString("text", value.text)
    val extId = value.extId
    if (extId != null) {
        context.putString("extId", extId)
    }
    val unfurls = value.unfurls
    if (unfurls != null) {
        // A null unfurls list drops the key, and an empty one writes an empty array.
        context.putArray("unfurls") { for (item in unfurls) addObject { serializePolymorphic(item, this, registry) } }
    }
}
