/*
 * Writes a DocumentWebhookEvent. meta and each change author are nested polymorphic objects, and
 * the document id is a string. An optional documentRef goes out as its fullId, and version and
 * base are nested objects built by serializeKDateTime.
 */
package circlet.client.api.impl

import circlet.client.api.CPrincipal
import circlet.client.api.KMetaMod
import circlet.client.api.subscriptions.DocumentWebhookEvent
import circlet.platform.api.KDateTime
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeDocumentWebhookEvent(value: DocumentWebhookEvent, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putObject("meta") { serializePolymorphic(value.meta, this, registry) }
    context.putString("document", value.document)
    val documentRef = value.documentRef
    if (documentRef != null) {
        context.putString("documentRef", documentRef.fullId())
    }
    context.putArray("changeAuthors") { for (item in value.changeAuthors) addObject { serializePolymorphic(item, this, registry) } }
    // The KDateTime values here become nested objects, unlike the toEpochMillis longs written by
    // the other serializers, so version and base are never plain numbers in this payload.
    context.putObject("version") { serializeKDateTime(value.version, this, registry) }
    context.putObject("base") { serializeKDateTime(value.base, this, registry) }
}
