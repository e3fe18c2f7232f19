/*
 * Writes only a "className" key holding the simple name of the value's runtime class, so a
 * subclass writes its own name.
 */
package circlet.client.api.impl

import circlet.client.api.drafts.DocumentFolderEditableByMe
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeDocumentFolderEditableByMe(value: DocumentFolderEditableByMe, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("className", value::class.simpleName!!)
}
