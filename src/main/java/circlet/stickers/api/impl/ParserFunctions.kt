/*
 * Converts JSON elements into sticker API model objects, and writes option, batch and
 * sticker-variant values into a JSON builder. The parsers call one another: a batch parses its
 * data through a reference-list parser, and sticker, usage, favorite and content-details parsers
 * resolve nested references through context.registry, passing the matching parser as the callback.
 * Keys read with !! are required, so a missing one throws, while keys read with ?. become null
 * when absent. List parsers built on tryDeserializeRef leave out elements that resolve to null, so
 * a result can be shorter than its array. Writers add nullable keys only when a value is present.
 */
package circlet.stickers.api.impl

import androidx.profileinstaller.ProfileHelpers

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.platform.api.CallContext
import circlet.platform.api.KDateTime
import circlet.platform.api.KOption
import circlet.platform.api.Ref
import circlet.platform.api.toKotlinXDateTime
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.stickers.api.FavoriteStickerPack
import circlet.stickers.api.Sticker
import circlet.stickers.api.StickerContentDetails
import circlet.stickers.api.StickerPackInfo
import circlet.stickers.api.StickerPackStickers
import circlet.stickers.api.StickerUsage
import circlet.stickers.api.StickerVariant

import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonArray
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonArrayWrapper
import runtime.json.asBoolean
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText
import runtime.json.getWrapped

/**
 * The hasValue flag is always written, but the value key only when value is non-null. For example,
 * an option holding false writes hasValue and value false. The registry is not used.
 */
internal fun writeBooleanOption(option: KOption<Boolean>,
                                builder: JsonBuilderContext,
                                registry: ExtendableSerializationRegistry) {
    builder.putBoolean(option.hasValue, "hasValue")
    val value = option.value
    if (value != null) {
        ProfileHelpers.putBooleanValue(value, builder, "value")
    }
}

/**
 * The next cursor is required and totalCount may be null. Data goes through
 * parseRefStickerPackInfos, so entries whose reference resolves to null are dropped.
 */
internal suspend fun JsonElement.parseBatchStickerPacks(context: CallContext): Batch<Ref<StickerPackInfo>> {
    val o = asObject()
    val next = o.getWrapped("next")!!.asText()
    val totalCount = o.getWrapped("totalCount")?.asInt()
    val data = o.getWrapped("data")!!.parseRefStickerPackInfos(context)

    return Batch(totalCount, next, data)
}

internal suspend fun JsonElement.parseFavoriteStickerPack(context: CallContext): FavoriteStickerPack {
    val o = asObject()
    val id = o.getWrapped("id")!!.asText()
    val packId = o.getWrapped("pack")!!.let {
        // The !! makes an unresolved pack reference throw instead of yielding a favorite without a
        // pack.
        context.registry.deserializeRef(it, context, JsonElement::parseStickerPackInfo)!!
    }
    // A missing addedAt gives null. A present addedAt object without a value string throws.
    val addedAt = asObject().getWrapped("addedAt")?.let {
        KDateTime(it.asObject().getWrapped("value")!!.asText())
    }
    val archived = asObject().getWrapped("archived")!!.asBoolean()
    val arenaId = asObject().getWrapped("arenaId")!!.asText()

    return FavoriteStickerPack(id, packId, addedAt, archived, arenaId)
}

/**
 * Any element that is not a JsonArrayWrapper, such as an object or a scalar, returns null instead
 * of throwing. Each item is parsed by parseStickerVariant, so an item lacking a required field
 * throws. The context is not used.
 */
internal suspend fun JsonElement.parseNullableStickerVariants(context: CallContext): List<StickerVariant>? {
    val arrayNode = (this as? JsonArrayWrapper)?.node ?: return null
    return List(arrayNode.size()) {
        JsonRequestWrapper.elementAt(arrayNode, it, "arrayNode[it]").parseStickerVariant()
    }
}

internal suspend fun JsonElement.parseRefStickers(context: CallContext): List<Ref<Sticker>> {
    // The cast throws if the element is not an array. The size passed to buildList is only a
    // capacity, so a three-item array with one null reference yields two refs.
    val arrayNode = (this as JsonArrayWrapper).node
    return buildList(arrayNode.size()) {
        for (index in 0 until arrayNode.size()) {
            context.registry.tryDeserializeRef(
                JsonRequestWrapper.elementAt(arrayNode, index, "arrayNode[index]"), context, JsonElement::parseSticker
            )?.let { add(it) }
        }
    }
}

internal suspend fun JsonElement.parseRefStickerPackInfos(context: CallContext): List<Ref<StickerPackInfo>> {
    // Uses the same skip-on-null pattern as parseRefStickers, applied to pack infos.
    val arrayNode = (this as JsonArrayWrapper).node
    return buildList(arrayNode.size()) {
        for (index in 0 until arrayNode.size()) {
            context.registry.tryDeserializeRef(
                JsonRequestWrapper.elementAt(arrayNode, index, "arrayNode[index]"), context, JsonElement::parseStickerPackInfo
            )?.let { add(it) }
        }
    }
}

internal suspend fun JsonElement.parseRefStickerUsages(context: CallContext): List<Ref<StickerUsage>> {
    // Uses the same skip-on-null pattern, applied to sticker usages.
    val arrayNode = (this as JsonArrayWrapper).node
    return buildList(arrayNode.size()) {
        for (index in 0 until arrayNode.size()) {
            context.registry.tryDeserializeRef(
                JsonRequestWrapper.elementAt(arrayNode, index, "arrayNode[index]"), context, JsonElement::parseStickerUsage
            )?.let { add(it) }
        }
    }
}

/**
 * Only id, archived and arenaId are required, and every other field may be null. Variants are also
 * null when the key holds something other than an array.
 */
internal suspend fun JsonElement.parseSticker(context: CallContext): Sticker {
    val o = asObject()
    val id = o.getWrapped("id")!!.asText()
    val symbol = o.getWrapped("symbol")?.asText()
    val attachmentId = o.getWrapped("attachmentId")?.asText()
    val width = o.getWrapped("width")?.asInt()
    val height = o.getWrapped("height")?.asInt()
    val variants = o.getWrapped("variants")?.parseNullableStickerVariants(context)
    val animated = asObject().getWrapped("animated")?.asBoolean()
    val archived = o.getWrapped("archived")!!.asBoolean()
    val arenaId = o.getWrapped("arenaId")!!.asText()

    return Sticker(id, symbol, attachmentId, width, height, variants, animated, archived, arenaId)
}

internal suspend fun JsonElement.parseStickerContentDetails(context: CallContext): StickerContentDetails {
    val o = asObject()
    val sticker = o.getWrapped("sticker")!!.let {
        // The sticker reference is mandatory, and the !! throws when it resolves to null.
        context.registry.deserializeRef(it, context, JsonElement::parseSticker)!!
    }
    // Pack is null both when the key is absent and when tryDeserializeRef returns null.
    val pack = asObject().getWrapped("pack")?.let {
        context.registry.tryDeserializeRef(it, context, JsonElement::parseStickerPackInfo)
    }
    return StickerContentDetails(sticker, pack)
}

/**
 * All six keys are required, so any missing key throws. Because it has no nested references, it
 * serves as the leaf parser for pack refs.
 */
internal suspend fun JsonElement.parseStickerPackInfo(context: CallContext): StickerPackInfo {
    val o = asObject()
    val id = o.getWrapped("id")!!.asText()
    val name = o.getWrapped("name")!!.asText()
    val favoriteByDefault = o.getWrapped("favoriteByDefault")!!.asBoolean()
    val archived = o.getWrapped("archived")!!.asBoolean()
    val private = o.getWrapped("private")!!.asBoolean()
    val arenaId = o.getWrapped("arenaId")!!.asText()

    return StickerPackInfo(id, name, favoriteByDefault, archived, private, arenaId)
}

internal suspend fun JsonElement.parseStickerPackStickers(context: CallContext): StickerPackStickers {
    val o = asObject()
    val id = o.getWrapped("id")!!.asText()
    // The stickers value must be an array, or the cast inside parseRefStickers throws.
    val stickers = o.getWrapped("stickers")!!.parseRefStickers(context)
    val archived = asObject().getWrapped("archived")!!.asBoolean()
    val arenaId = asObject().getWrapped("arenaId")!!.asText()

    // The constructor takes arenaId before stickers and archived, which differs from the order the
    // keys are read.
    return StickerPackStickers(id, arenaId, stickers, archived)
}

internal suspend fun JsonElement.parseStickerUsage(context: CallContext): StickerUsage {
    val o = asObject()
    val id = o.getWrapped("id")!!.asText()
    val sticker = o.getWrapped("sticker")!!.let {
        context.registry.deserializeRef(it, context, JsonElement::parseSticker)!!
    }
    // lastUsedAt arrives as a number and is converted with toKotlinXDateTime when the usage is
    // built.
    val lastUsedAt = asObject().getWrapped("lastUsedAt")!!.asLong()
    val temporaryId = o.getWrapped("temporaryId")?.asText()
    val arenaId = o.getWrapped("arenaId")!!.asText()

    return StickerUsage(id, sticker, lastUsedAt.toKotlinXDateTime(), temporaryId, arenaId)
}

/**
 * No context is taken because a variant holds no references. Width and height are required and
 * name is optional.
 */
internal fun JsonElement.parseStickerVariant(): StickerVariant {
    val o = asObject()
    val id = o.getWrapped("id")!!.asText()
    val name = o.getWrapped("name")?.asText()
    val width = o.getWrapped("width")!!.asInt()
    val height = o.getWrapped("height")!!.asInt()

    // The constructor order is width, height, id, name.
    return StickerVariant(width, height, id, name)
}

/**
 * batchSize is always written, while offset is written only when non-null. This overload ignores
 * its registry.
 */
internal fun writeBatchInfo(info: BatchInfo, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.putInt(info.batchSize, "batchSize")
    info.offset?.let { builder.putString("offset", it) }
}

// The same writer in the two other forms its callers use; the registry plays no part in it.
internal fun writeBatchInfo(info: BatchInfo, builder: JsonBuilderContext) {
    builder.putInt(info.batchSize, "batchSize")
    info.offset?.let { builder.putString("offset", it) }
}

/**
 * Takes the builder first and delegates to the two-argument overload with the arguments swapped.
 */
internal fun writeBatchInfo(builder: JsonBuilderContext, info: BatchInfo) = writeBatchInfo(info, builder)

/**
 * Writes hasValue unconditionally and the string value only when non-null. Note that putString
 * takes the key before the value, while putBoolean and putInt take the value first.
 */
internal fun writeStringOption(option: KOption<String>, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.putBoolean(option.hasValue, "hasValue")
    option.value?.let { builder.putString("value", it) }
}

/**
 * Keys are written in alphabetical order. A null name is left out, and the registry is not used.
 */
internal fun StickerVariant.writeStickerVariant(builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.putInt(height, "height")
    builder.putString("id", id)
    name?.let { builder.putString("name", it) }
    builder.putInt(width, "width")
}

/**
 * Exposes the extension writer as a plain function with the variant as the first parameter.
 */
internal fun serializeStickerVariant(value: StickerVariant, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) =
    value.writeStickerVariant(builder, registry)
