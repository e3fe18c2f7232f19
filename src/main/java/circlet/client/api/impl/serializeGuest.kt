/*
 * Writes nothing for GlobalRole.Guest; the empty body leaves the caller's context unchanged.
 */
package circlet.client.api.impl

import circlet.client.api.GlobalRole
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeGuest(value: GlobalRole.Guest, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {

}
