/*
 * Writes nothing for a DummyContentChangeDetails, so the object it is given stays without fields.
 */
package circlet.client.api.impl

import circlet.client.api.DummyContentChangeDetails
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeDummyContentChangeDetails(value: DummyContentChangeDetails, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {

}
