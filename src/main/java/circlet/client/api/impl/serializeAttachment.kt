/*
 * Delegates an Attachment wholly to serializePolymorphic with the same context and registry,
 * writing no fields itself.
 */
package circlet.client.api.impl

import circlet.client.api.Attachment
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeAttachment(value: Attachment, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    serializePolymorphic(value, context, registry)
}
