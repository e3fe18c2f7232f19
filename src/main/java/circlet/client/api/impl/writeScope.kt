/*
 * Writes an XScopeApi.Scope as a grants array, each grant an object from serializePolymorphic; an
 * empty grant list gives an empty array.
 */
package circlet.client.api.impl

import circlet.client.api.XScopeApi
import circlet.client.api.XScopeGrantApi
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun writeScope(value: XScopeApi.Scope, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putArray("grants") { for (item in value.grants) addObject { serializePolymorphic(item, this, registry) } }
}
