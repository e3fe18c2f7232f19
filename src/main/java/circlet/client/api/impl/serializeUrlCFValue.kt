/*
 * Writes a UrlCFValue as an object with its href string, writing no keys at all when href is null.
 */
package circlet.client.api.impl

import circlet.client.api.fields.type.UrlCFValue
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeUrlCFValue(value: UrlCFValue, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val href = value.href
    if (href != null) {
        context.putString("href", href)
    }
}
