/*
 * Writes an app action: its id and value strings, its execution context as a nested object through
 * serializePolymorphic, and the title and description only when they are not null.
 */
package circlet.client.api.impl

import circlet.client.api.apps.Action
import circlet.client.api.apps.ActionExecutionDataContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeAction(value: Action, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("actionId", value.actionId)
    context.putString("actionValue", value.actionValue)
    context.putObject("context") { serializePolymorphic(value.context, this, registry) }
    val title = value.title
    if (title != null) {
        context.putString("title", title)
    }
    val description = value.description
    if (description != null) {
        context.putString("description", description)
    }
}
