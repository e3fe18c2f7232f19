/*
 * Builds and sends the updateSticker request body, following the same pattern as the pack update.
 * The id is written directly. Then symbol, attachmentId and ordinal each become a nested object
 * that is made from the field's factory, filled in, and stored through its setter. The two string
 * options go through writeStringOption, while ordinal is written inline. A null option still
 * produces an empty nested object. updateStickerResult, at the end, constructs the builder and
 * invokes it immediately, without going through the decorator.
 */
package circlet.stickers.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.platform.api.KOption
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class UpdateStickerResult1(
    private val proxy: StickerServiceProxy,
    private val stickerId: String?,
    private val symbol: KOption<String>?,
    private val attachmentId: KOption<String>?,
    private val ordinal: KOption<Int>?,
) : suspend () -> Unit {
    override suspend fun invoke() {
        // creates the node factory for the request body
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val contentSource = ObjectNode(factory)
        val builderContext = JsonBuilderContext(contentSource, factory, objectMapper)
        builderContext.putString("id", stickerId)

        val symbolValue = builderContext.field("symbol")
        val symbolFactory = symbolValue.factory
        val symbolNode = CommonHelpers.newObjectNode(symbolFactory, symbolFactory)
        val symbolContext = JsonBuilderContext(symbolNode, symbolFactory, symbolValue.mapper)
        symbol?.let { writeStringOption(it, symbolContext, proxy.service.serializationRegistry) }
        symbolValue.setter.invoke(symbolNode)

        val attachmentIdValue = builderContext.field("attachmentId")
        val attachmentIdFactory = attachmentIdValue.factory
        val attachmentIdNode = CommonHelpers.newObjectNode(attachmentIdFactory, attachmentIdFactory)
        val attachmentIdContext = JsonBuilderContext(attachmentIdNode, attachmentIdFactory, attachmentIdValue.mapper)
        attachmentId?.let { writeStringOption(it, attachmentIdContext, proxy.service.serializationRegistry) }
        attachmentIdValue.setter.invoke(attachmentIdNode)

        val ordinalValue = builderContext.field("ordinal")
        val ordinalFactory = ordinalValue.factory
        val ordinalNode = CommonHelpers.newObjectNode(ordinalFactory, ordinalFactory)
        val ordinalContext = JsonBuilderContext(ordinalNode, ordinalFactory, ordinalValue.mapper)
        // For example, an ordinal option with hasValue true and value 3 yields both hasValue and a
        // value of 3 in the nested object, while a null ordinal leaves that object empty.
        if (ordinal != null) {
            ordinalContext.putBoolean(ordinal.hasValue, "hasValue")
            val value = ordinal.value
            if (value != null) {
                ordinalContext.putInt(value, "value")
            }
        }
        // The last field is set here and only then is the whole body turned into the request, so
        // this step must stay after every other field is set.
        ordinalValue.setter.invoke(ordinalNode)
        val rawRequest = JsonObjectWrapper(contentSource)

        // The request is sent with call rather than callDefaults, and nothing is returned to the
        // caller.
        proxy.service.call("StickerService", "updateSticker", rawRequest, true)
    }
}

/**
 * Sends one updateSticker call with the given fields.
 */
internal suspend fun StickerServiceProxy.updateStickerResult(
    stickerId: String?,
    symbol: KOption<String>?,
    attachmentId: KOption<String>?,
    ordinal: KOption<Int>?,
) = UpdateStickerResult1(this, stickerId, symbol, attachmentId, ordinal).invoke()
