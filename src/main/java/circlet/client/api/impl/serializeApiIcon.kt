/*
 * Writes an ApiIcon as an object with a single string field, icon, holding the value's icon as is.
 */
package circlet.client.api.impl

import circlet.client.api.mc.ApiIcon
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeApiIcon(value: ApiIcon, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("icon", value.icon)
}
