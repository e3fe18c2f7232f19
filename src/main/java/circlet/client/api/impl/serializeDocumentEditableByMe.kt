/*
 * Writes only a "className" key holding the simple name of the value's runtime class. The non-null
 * assertion throws if that name is null, as it is for anonymous classes.
 */
package circlet.client.api.impl

import circlet.client.api.drafts.DocumentEditableByMe
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeDocumentEditableByMe(value: DocumentEditableByMe, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("className", value::class.simpleName!!)
}
