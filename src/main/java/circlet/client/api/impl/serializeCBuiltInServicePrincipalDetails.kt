/*
 * Always writes the service principal's name, but writes its key only when it is non-null. Readers
 * must therefore treat a missing "key" as null.
 */
package circlet.client.api.impl

import circlet.client.api.CBuiltInServicePrincipalDetails
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeCBuiltInServicePrincipalDetails(value: CBuiltInServicePrincipalDetails, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("name", value.name)
    val key = value.key
    if (key != null) {
        context.putString("key", key)
    }
}
