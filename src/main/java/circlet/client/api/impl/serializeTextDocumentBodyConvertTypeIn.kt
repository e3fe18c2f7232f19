/*
 * Writes only the target document type, as the string its name property gives, under the key type.
 */
package circlet.client.api.impl

import circlet.client.api.DraftDocumentType
import circlet.client.api.TextDocumentBodyConvertTypeIn
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeTextDocumentBodyConvertTypeIn(value: TextDocumentBodyConvertTypeIn, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("type", value.type.name)
}
