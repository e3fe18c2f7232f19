/*
 * Writes a DocumentPermissionContext as one field, document, holding the referenced document's
 * fullId string instead of a nested object.
 */
package circlet.client.api.impl

import circlet.client.api.DocumentPermissionContext
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeDocumentPermissionContext(value: DocumentPermissionContext, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("document", value.document.fullId())
}
