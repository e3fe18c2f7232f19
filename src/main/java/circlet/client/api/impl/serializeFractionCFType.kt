/*
 * Writes no keys for a FractionCFType, so the object opened by its caller stays empty.
 */
package circlet.client.api.impl

import circlet.client.api.fields.type.FractionCFType
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeFractionCFType(value: FractionCFType, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {

}
