/*
 * Writes a GoToEverythingApplicationData as one "app" entry, the fullId() of its app reference;
 * the registry is not used.
 */
package circlet.client.api.impl

import circlet.client.api.GoToEverythingApplicationData
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeGoToEverythingApplicationData(value: GoToEverythingApplicationData, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("app", value.app.fullId())
}
