/*
 * Writes only a className field holding the runtime class's simple name, so none of the value's
 * own fields are written. The !! throws for a class that has no simple name, such as an anonymous
 * object.
 */
package circlet.client.api.impl

import circlet.client.api.apps.AppPublicationCheckPayload
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeAppPublicationCheckPayload(value: AppPublicationCheckPayload, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("className", value::class.simpleName!!)
}
