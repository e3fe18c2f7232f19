/*
 * Registers tombstone entries for the five sticker arenas in a ClientArenaRegistry. Each arena
 * first gets a selector that ties it to its entity class, then a builder that takes an arena id,
 * an entity id and a context and returns an instance of that class carrying both ids. Builders for
 * entities that point at another entity resolve that reference through
 * JsonRequestWrapper.resolveRef with the context's arena registry. The remaining builders fill
 * their fields with nulls, empty lists or fixed values.
 */
package circlet.stickers.api.impl.tombstones

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.platform.api.ClientArenaRegistry
import circlet.platform.api.dateFromMillis
import circlet.stickers.api.FavoriteStickerPack
import circlet.stickers.api.FavoriteStickerPackArena
import circlet.stickers.api.Sticker
import circlet.stickers.api.StickerArena
import circlet.stickers.api.StickerPackInfo
import circlet.stickers.api.StickerPackInfoArena
import circlet.stickers.api.StickerPackStickers
import circlet.stickers.api.StickerPackStickersArena
import circlet.stickers.api.StickerUsage
import circlet.stickers.api.StickerUsageArena

fun registerArenaTombstones(registry: ClientArenaRegistry) {
    registry.registerTombstoneSelector(FavoriteStickerPackArena, FavoriteStickerPack::class)
    registry.registerTombstoneSelector(StickerPackStickersArena, StickerPackStickers::class)
    registry.registerTombstoneSelector(StickerPackInfoArena, StickerPackInfo::class)
    registry.registerTombstoneSelector(StickerUsageArena, StickerUsage::class)
    registry.registerTombstoneSelector(StickerArena, Sticker::class)
    registry.registerTombstone(FavoriteStickerPackArena) { arenaId, id, context ->
        (FavoriteStickerPack(
            id,
            JsonRequestWrapper.resolveRef(
                StickerPackInfo::class.java,
                context.registry.arenaRegistry,
                context
            ),
            null,
            true,
            arenaId
        ))
    }
    // The sticker list tombstone holds an empty list, so code reading it sees no stickers.
    registry.registerTombstone(StickerPackStickersArena) { arenaId, id, context ->
        (StickerPackStickers(
            id,
            arenaId,
            listOf(),
            true
        ))
    }
    registry.registerTombstone(StickerPackInfoArena) { arenaId, id, context ->
        (StickerPackInfo(
            id,
            "",
            false,
            true,
            false,
            arenaId
        ))
    }
    // The usage date is built from zero milliseconds, and the sticker reference is resolved from
    // the context.
    registry.registerTombstone(StickerUsageArena) { arenaId, id, context ->
        (StickerUsage(
            id,
            JsonRequestWrapper.resolveRef(
                Sticker::class.java,
                context.registry.arenaRegistry,
                context
            ),
            dateFromMillis(0L),
            null,
            arenaId
        ))
    }
    registry.registerTombstone(StickerArena) { arenaId, id, context ->
        (Sticker(
            id,
            null,
            null,
            null,
            null,
            null,
            null,
            true,
            arenaId
        ))
    }
}
