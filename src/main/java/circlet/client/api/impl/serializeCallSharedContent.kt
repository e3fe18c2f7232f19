/*
 * Writes shared call content: the kind enum by its constant name, extId as a string, and the
 * project reference as a fullId() string only when present. Renaming a kind constant therefore
 * changes the JSON that is written.
 */
package circlet.client.api.impl

import circlet.client.api.telekom.CallSharedContent
import circlet.client.api.telekom.CallSharedContentKind
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeCallSharedContent(value: CallSharedContent, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("kind", value.kind.name)
    context.putString("extId", value.extId)
    val project = value.project
    if (project != null) {
        context.putString("project", project.fullId())
    }
}
