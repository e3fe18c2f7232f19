// A stand-in for the team server, which can't be had here: the stickers of chats. It keeps a sticker
// pack among the member's favourites, with its stickers, and when the member last used each sticker;
// a sticker sent to a channel is posted there as the member's message (the sticker as its content,
// its symbol as its text) and counts as used.
package teamserver

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import java.util.concurrent.ConcurrentHashMap

class Stickers(private val chat: ChatArea) {
    companion object {
        const val GREETINGS = "Greetings"
    }

    /** A sticker: the symbol it stands for and the id of its image. */
    class Sticker(val id: String, val symbol: String, val imageId: String)
    class Pack(val id: String, val name: String, val stickers: List<Sticker>)

    val packs = listOf(Pack("pack1", GREETINGS, listOf(Sticker("sticker1", "\uD83D\uDC4B", "wave"), Sticker("sticker2", "\uD83C\uDF89", "party"))))

    /** When the member last used each sticker, by sticker id. */
    val used: MutableMap<String, Long> = ConcurrentHashMap()

    private val api get() = chat.api
    private val json get() = api.json

    fun answer(path: String, payload: JsonNode): TeamApi.Answer? = when (path) {
        // The sheet's first call; the packs' info and stickers come with it, as the sheet reads them at once
        "StickerService/recentlyUsedStickers" -> json.createArrayNode().let { list ->
            TeamApi.Answer(list).apply {
                usages().sortedByDescending { it["lastUsedAt"].asLong() }.take(payload["limit"].asInt()).forEach { list.add(ref(it)) }
                packs.forEach { pack -> records += info(pack); pack.stickers.forEach { records += record(it) } }
            }
        }
        "StickerService/listStickerPacks" -> listPacks(payload["packId"]?.asText().orEmpty(), payload["batchSize"]?.asInt() ?: Int.MAX_VALUE)
        "StickerService/sendSticker" -> send(payload["channelId"].asText(), payload["stickerId"].asText())
        else -> null
    }

    fun records(): List<ObjectNode> = packs.flatMap { pack -> listOf(info(pack), favourite(pack), packStickers(pack)) + pack.stickers.map { record(it) } } + usages()

    private fun info(pack: Pack): ObjectNode = json.createObjectNode().put("className", "StickerPackInfo").put("id", pack.id).put("arenaId", "stickerPack_")
        .put("name", pack.name).put("favoriteByDefault", true).put("archived", false).put("private", false)

    /** The member's favourite of [pack] (an extension of the pack's info). */
    private fun favourite(pack: Pack): ObjectNode = json.createObjectNode().put("className", "FavoriteStickerPack").put("id", pack.id).put("arenaId", "favoriteStickerPack_")
        .put("pack", "stickerPack_/${pack.id}").put("archived", false).also { it.putObject("addedAt").put("value", "2026-11-01T09:00:00Z") }

    private fun packStickers(pack: Pack): ObjectNode = json.createObjectNode().put("className", "StickerPackStickers").put("id", pack.id).put("arenaId", "packStickers_")
        .put("archived", false).also { node -> node.putArray("stickers").apply { pack.stickers.forEach { add("sticker_/${it.id}") } } }

    fun record(sticker: Sticker): ObjectNode = json.createObjectNode().put("className", "Sticker").put("id", sticker.id).put("arenaId", "sticker_")
        .put("symbol", sticker.symbol).put("attachmentId", sticker.imageId).put("width", 128).put("height", 128).put("animated", false).put("archived", false)

    fun sticker(id: String): Sticker? = packs.flatMap { it.stickers }.firstOrNull { it.id == id }

    private fun usages(): List<ObjectNode> = used.map { (id, time) ->
        json.createObjectNode().put("className", "StickerUsage").put("id", id).put("arenaId", "stickerUsage_").put("sticker", "sticker_/$id").put("lastUsedAt", time)
    }

    /** A page of the sticker packs whose name holds [term]. */
    private fun listPacks(term: String, count: Int): TeamApi.Answer {
        val found = packs.filter { it.name.contains(term, ignoreCase = true) }.take(count)
        val payload = json.createObjectNode().put("totalCount", found.size).put("next", found.size.toString())
        return TeamApi.Answer(payload).apply { payload.putArray("data").apply { found.forEach { add(ref(info(it))) } } }
    }

    /** The member sends a sticker to a channel: it is posted there as their message, and counts as used now. */
    private fun send(channelId: String, stickerId: String): TeamApi.Answer? {
        val sticker = sticker(stickerId) ?: return null
        if (chat.channels.none { it.id == channelId }) return null
        val time = System.currentTimeMillis()
        val message = ChatArea.Message(chat.nextMessageId(), channelId, api.data.me.id, sticker.symbol, time, stickerId = sticker.id)
        chat.messages += message
        used[sticker.id] = time
        api.changed("stickerUsage_")
        return TeamApi.Answer(json.createObjectNode()).apply { ref(record(sticker)); ref(chat.item(message)) }
    }
}
