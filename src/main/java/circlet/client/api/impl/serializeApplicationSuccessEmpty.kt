/*
 * Writes only a className field, set to the runtime simple class name. No other data from the
 * value is written.
 */
package circlet.client.api.impl

import circlet.client.api.apps.ApplicationSuccessEmpty
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeApplicationSuccessEmpty(value: ApplicationSuccessEmpty, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("className", value::class.simpleName!!)
}
