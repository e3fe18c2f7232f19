/*
 * Registers the JSON deserializers and serializers for seven sticker API types with an
 * ExtendableSerializationRegistry. One supportedTypes list drives both registrations, and each
 * registered lambda chooses its work by a `when` on the type name. Deserialization hands the input
 * to a matching parse extension function. Serialization casts the receiver to the named type and
 * writes its fields into the JSON builder context. Nested StickerVariant values and top-level ones
 * share serializeStickerVariant. Both lambdas throw IllegalArgumentException for a name that has
 * no branch.
 */
package circlet.stickers.api.impl

import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.toEpochMillis
import circlet.stickers.api.FavoriteStickerPack
import circlet.stickers.api.Sticker
import circlet.stickers.api.StickerContentDetails
import circlet.stickers.api.StickerPackInfo
import circlet.stickers.api.StickerPackStickers
import circlet.stickers.api.StickerUsage
import circlet.stickers.api.StickerVariant

/**
 * Holds only the registry it writes into; all registration happens in registerJvmSpecific.
 */
class ApiClassesDeserializer(val registry: ExtendableSerializationRegistry) {

    fun registerJvmSpecific() {

        // Every name here must also appear in both `when` blocks below, or a listed name reaches
        // an else branch and throws IllegalArgumentException.
        val supportedTypes = listOf(
            "FavoriteStickerPack",
            "Sticker",
            "StickerContentDetails",
            "StickerPackInfo",
            "StickerPackStickers",
            "StickerUsage",
            "StickerVariant"
        )

        // Dispatches on the registered type name; StickerVariant is parsed without the context.
        registry.registerDeserializers(supportedTypes) { input, toDeserialize, ctx ->
            when (toDeserialize) {
                "FavoriteStickerPack" -> input.parseFavoriteStickerPack(ctx)
                "Sticker" -> input.parseSticker(ctx)
                "StickerContentDetails" -> input.parseStickerContentDetails(ctx)
                "StickerPackInfo" -> input.parseStickerPackInfo(ctx)
                "StickerPackStickers" -> input.parseStickerPackStickers(ctx)
                "StickerUsage" -> input.parseStickerUsage(ctx)
                "StickerVariant" -> input.parseStickerVariant()
                else -> throw IllegalArgumentException("type $toDeserialize is not registered")
            }
        }

        // The receiver of the lambda is the object being serialized.
        registry.registerSerializerAll(supportedTypes) { jsonBuilderContext, type, serializationRegistry ->
            when (type) {
                "FavoriteStickerPack" -> {
                    // A receiver whose class does not match the type name fails here with
                    // ClassCastException before anything is written.
                    val data = this as FavoriteStickerPack
                    val addedAt = data.addedAt
                    // When addedAt is present it is written as a nested object of the form
                    // {"value": ...}; when it is null the key is left out entirely.
                    if (addedAt != null) {
                        jsonBuilderContext.field("addedAt").obj {
                            addStringField(
                                "value",
                                addedAt.value
                            )
                        }
                    }
                    // addBooleanField takes the value first and the key second, the reverse of
                    // addStringField; here the pinned flag is written under the key "archived".
                    jsonBuilderContext.addBooleanField(data.pinned, "archived")
                    jsonBuilderContext.addStringField("arenaId", data.arenaId)
                    jsonBuilderContext.addStringField("id", data.id)
                    // Referenced entities such as the pack are written as their fullId string, not
                    // as nested objects.
                    jsonBuilderContext.addStringField("pack", data.pack.fullId)
                }
                "Sticker" -> {
                    val data = this as Sticker
                    val animated = data.animated
                    // The optional fields animated, attachmentId, height, symbol, variants and
                    // width are written only when non-null, so the output never holds explicit
                    // nulls.
                    if (animated != null) {
                        jsonBuilderContext.addBooleanField(animated, "animated")
                    }
                    jsonBuilderContext.addBooleanField(data.archived, "archived")
                    jsonBuilderContext.addStringField("arenaId", data.arenaId)
                    // imageUrl is written under the key "attachmentId", and alt further down is
                    // written under "symbol".
                    val img = data.imageUrl
                    if (img != null) {
                        jsonBuilderContext.addStringField("attachmentId", img)
                    }
                    val height = data.height
                    if (height != null) {
                        jsonBuilderContext.addInt(height, "height")
                    }
                    jsonBuilderContext.addStringField("id", data.id)
                    val alt = data.alt
                    if (alt != null) {
                        jsonBuilderContext.addStringField("symbol", alt)
                    }
                    val variants = data.variants
                    if (variants != null) {
                        // Each variant becomes its own object in the array and is filled by
                        // serializeStickerVariant with the same serializationRegistry.
                        jsonBuilderContext.addArrayField("variants") {
                            variants.forEach { variant ->
                                addObject {
                                    serializeStickerVariant(variant, this, serializationRegistry)
                                }
                            }
                        }
                    }
                    val width = data.width
                    if (width != null) {
                        jsonBuilderContext.addInt(width, "width")
                    }
                }
                "StickerContentDetails" -> {
                    val data = this as StickerContentDetails
                    val pack = data.pack
                    // pack is optional and is omitted when null; sticker is required and is always
                    // written.
                    if (pack != null) {
                        jsonBuilderContext.addStringField("pack", pack.fullId)
                    }
                    jsonBuilderContext.addStringField("sticker", data.sticker.fullId)
                }
                "StickerPackInfo" -> {
                    val data = this as StickerPackInfo
                    // The keys differ from the property names: pinned goes to "archived", featured
                    // to "favoriteByDefault" and hidden to "private".
                    jsonBuilderContext.addBooleanField(data.pinned, "archived")
                    jsonBuilderContext.addStringField("arenaId", data.arenaId)
                    jsonBuilderContext.addBooleanField(data.featured, "favoriteByDefault")
                    jsonBuilderContext.addStringField("id", data.id)
                    jsonBuilderContext.addStringField("name", data.name)
                    jsonBuilderContext.addBooleanField(data.hidden, "private")
                }
                "StickerPackStickers" -> {
                    val data = this as StickerPackStickers
                    // The published flag is written under the key "archived".
                    jsonBuilderContext.addBooleanField(data.published, "archived")
                    jsonBuilderContext.addStringField("arenaId", data.arenaId)
                    jsonBuilderContext.addStringField("id", data.id)
                    jsonBuilderContext.addArrayField("stickers") {
                        // The stickers are flattened to their fullId strings; an empty list yields
                        // an empty JSON array.
                        data.stickers.forEach { it -> this.addString(it.fullId) }
                    }
                }
                "StickerUsage" -> {
                    val data = this as StickerUsage
                    // archived is always written as false for usages, whatever the object holds.
                    jsonBuilderContext.addBooleanField(false, "archived")
                    jsonBuilderContext.addStringField("arenaId", data.arenaId)
                    jsonBuilderContext.addStringField("id", data.id)
                    // usedAt is stored as "lastUsedAt" in epoch milliseconds, the form the parser reads.
                    jsonBuilderContext.addLong("lastUsedAt", data.usedAt.toEpochMillis())
                    jsonBuilderContext.addStringField("sticker", data.sticker.fullId)
                    val temporaryId = data.temporaryId
                    if (temporaryId != null) {
                        // temporaryId is omitted when null.
                        jsonBuilderContext.addStringField("temporaryId", temporaryId)
                    }
                }
                "StickerVariant" -> serializeStickerVariant(this as StickerVariant, jsonBuilderContext, serializationRegistry)
                else -> throw IllegalArgumentException("type $type is not registered")
            }
        }
    }
}
