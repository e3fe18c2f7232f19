/*
 * Writes a PrincipalFilterValue as a nested "principalIn" object when that field is non-null,
 * using serializePrincipalIn directly rather than serializePolymorphic. Otherwise the object stays
 * empty.
 */
package circlet.client.api.impl

import circlet.client.api.PrincipalIn
import circlet.client.api.search.PrincipalFilterValue
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializePrincipalFilterValue(value: PrincipalFilterValue, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val principalIn = value.principalIn
    if (principalIn != null) {
        context.putObject("principalIn") { serializePrincipalIn(principalIn, this, registry) }
    }
}
