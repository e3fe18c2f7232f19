/*
 * Builds and sends the updateStickerPack request body. The id is written directly onto the root
 * node. Then name, favoriteByDefault and private each get their own nested object: a sub-node is
 * made from that field's factory, filled in, and stored through the field's setter. A null option
 * still produces an empty nested object for its field, because the setter runs in every case. The
 * finished root node is wrapped and sent with proxy.service.call, and no reply is parsed.
 */
package circlet.stickers.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.platform.api.KOption
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class UpdateStickerPackResult1(
    private val proxy: StickerServiceProxy,
    private val packId: String,
    private val name: KOption<String>?,
    private val favoriteByDefault: KOption<Boolean>?,
    private val isPrivate: KOption<Boolean>?,
) : suspend () -> Unit {
    override suspend fun invoke() {
        // creates the node factory for the request body
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val contentSource = ObjectNode(factory)
        val builderContext = JsonBuilderContext(contentSource, factory, objectMapper)
        builderContext.putString("id", packId)

        val nameValue = builderContext.field("name")
        val nameFactory = nameValue.factory
        val nameNode = CommonHelpers.newObjectNode(nameFactory, nameFactory)
        val nameContext = JsonBuilderContext(nameNode, nameFactory, nameValue.mapper)
        // name is filled inline. hasValue is written for any non-null option, and value only when
        // it is non-null, so an option whose value is null carries only the hasValue entry.
        if (name != null) {
            nameContext.putBoolean(name.hasValue, "hasValue")
            val value = name.value
            if (value != null) {
                nameContext.putString("value", value)
            }
        }
        nameValue.setter.invoke(nameNode)

        val favoriteValue = builderContext.field("favoriteByDefault")
        val favoriteFactory = favoriteValue.factory
        val favoriteNode = CommonHelpers.newObjectNode(favoriteFactory, favoriteFactory)
        val favoriteContext = JsonBuilderContext(favoriteNode, favoriteFactory, favoriteValue.mapper)
        // The two boolean options are written through writeBooleanOption with the service's
        // serialization registry instead of being written inline.
        favoriteByDefault?.let { writeBooleanOption(it, favoriteContext, proxy.service.serializationRegistry) }
        favoriteValue.setter.invoke(favoriteNode)

        // The key sent for isPrivate is private.
        val privateValue = builderContext.field("private")
        val privateFactory = privateValue.factory
        val privateNode = CommonHelpers.newObjectNode(privateFactory, privateFactory)
        val privateContext = JsonBuilderContext(privateNode, privateFactory, privateValue.mapper)
        isPrivate?.let { writeBooleanOption(it, privateContext, proxy.service.serializationRegistry) }
        // Setting the last field and wrapping happen together here, so no field may be added after
        // these lines.
        privateValue.setter.invoke(privateNode)
        val rawRequest = JsonObjectWrapper(contentSource)

        proxy.service.call("StickerService", "updateStickerPack", rawRequest, true)
    }
}
