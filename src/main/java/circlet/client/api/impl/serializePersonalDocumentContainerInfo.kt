/*
 * Writes a PersonalDocumentContainerInfo as the owner reference's fullId() string. Only when path
 * is non-null does it add a "path" array of that list's strings, in order.
 */
package circlet.client.api.impl

import circlet.client.api.PersonalDocumentContainerInfo
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializePersonalDocumentContainerInfo(value: PersonalDocumentContainerInfo, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("owner", value.owner.fullId())
    val path = value.path
    if (path != null) {
        context.putArray("path") { for (item in path) addString(item) }
    }
}
