/*
 * Fills a JSON object with a PrivateFeed's id, name and icon as plain strings, plus its color,
 * which is written as the color's name string rather than as a nested object.
 */
package circlet.client.api.impl

import circlet.client.api.PrivateFeed
import circlet.client.api.PrivateFeedColor
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializePrivateFeed(value: PrivateFeed, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putString("name", value.name)
    context.putString("icon", value.icon)
    context.putString("color", value.color.name)
}
