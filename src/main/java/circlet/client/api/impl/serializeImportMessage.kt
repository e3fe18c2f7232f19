/*
 * Forwards an ImportMessage to serializePolymorphic with the same context and registry, writing
 * nothing else.
 */
package circlet.client.api.impl

import circlet.client.api.ImportMessage
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeImportMessage(value: ImportMessage, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    serializePolymorphic(value, context, registry)
}
