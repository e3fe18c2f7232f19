/*
 * Writes an unfurl action context: the inner context as a nested object through
 * serializePolymorphic, then the link as a string.
 */
package circlet.client.api.impl

import circlet.client.api.apps.ActionExecutionDataContextUnfurl
import circlet.client.api.apps.ApplicationUnfurlContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeActionExecutionDataContextUnfurl(value: ActionExecutionDataContextUnfurl, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putObject("context") { serializePolymorphic(value.context, this, registry) }
    context.putString("link", value.link)
}
