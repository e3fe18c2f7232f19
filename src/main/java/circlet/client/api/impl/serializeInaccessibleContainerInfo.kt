/*
 * Writes an InaccessibleContainerInfo; typeId and path are each left out when null, so both being
 * null gives an empty object.
 */
package circlet.client.api.impl

import circlet.client.api.InaccessibleContainerInfo
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeInaccessibleContainerInfo(value: InaccessibleContainerInfo, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val typeId = value.typeId
    if (typeId != null) {
        context.putInt("typeId", typeId)
    }
    val path = value.path
    if (path != null) {
        context.putArray("path") { for (item in path) addString(item) }
    }
}
