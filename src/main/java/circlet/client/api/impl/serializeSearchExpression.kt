/*
 * Hands the whole SearchExpression to serializePolymorphic on the same context, so no wrapper
 * object or extra key is added around it.
 */
package circlet.client.api.impl

import circlet.client.api.search.SearchExpression
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeSearchExpression(value: SearchExpression, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    serializePolymorphic(value, context, registry)
}
