/*
 * Drives a sticker picker for one channel from reactive sources built on the client's arenas and
 * the sticker service. Favorite pack records come from their arena, are sorted by when they were
 * added and are turned into packs with sticker references. Recent usages come from their own arena
 * and are cut to the ten newest stickers. Both feed the section list, which starts with a
 * recently-used section only when there is at least one recent sticker. The debounced search text
 * filters those sections and also drives a paged search over all packs, and sending resolves the
 * channel id before calling the service.
 */
package circlet.stickers

import circlet.m2.channel.M2ChannelVm
import circlet.m2.contacts2.channelRef
import circlet.platform.api.Ref
import circlet.platform.api.toEpochMillis
import circlet.platform.client.KCircletClient
import circlet.platform.client.recordsLive
import circlet.platform.client.resolve
import circlet.platform.client.resolveRefsOrFetch
import circlet.platform.client.xPagedListOnFlux
import circlet.stickers.api.FavoriteStickerPack
import circlet.stickers.api.FavoriteStickerPackArena
import circlet.stickers.api.Sticker
import circlet.stickers.api.StickerPackStickers
import circlet.stickers.api.StickerUsage
import circlet.stickers.api.StickerUsageArena
import circlet.stickers.api.impl.StickerServiceProxy
import circlet.stickers.api.impl.createStickerService
import circlet.stickers.api.impl.sendStickerResult
import kotlinx.coroutines.CoroutineStart
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.batch.Batch
import runtime.reactive.LoadingValue
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.RefComparableList
import runtime.reactive.SignalImpl
import runtime.reactive.awaitTrue
import runtime.reactive.combineLoadingPair
import runtime.reactive.derived
import runtime.reactive.filterNotNull
import runtime.reactive.immutable
import runtime.reactive.lastLoadedOrNull
import runtime.reactive.load
import runtime.reactive.loadValue
import runtime.reactive.map
import runtime.reactive.mapLoadingWith
import runtime.reactive.mapMutable
import runtime.reactive.mapNotNull
import runtime.reactive.mapTo
import runtime.reactive.nullProperty
import runtime.reactive.switchMap
import runtime.reactive.toProperty
import runtime.reactive.toRefComparableList
import runtime.reactive.valueOrNull
import runtime.reactive.withLifetime
import runtime.reactive.property.flatMap
import runtime.reactive.property.map
import runtime.x.XSearchFieldVM
import runtime.x.XSearchFieldVMImpl

class StickerSelectorVM(
    override val lifetime: Lifetime,
    val channel: M2ChannelVm,
    val client: KCircletClient
) : Lifetimed {
    // true selects the favorite packs, false the sticker explorer
    val favoriteMode: Property<Boolean> = true.immutable()
    /**
     * Set from favoriteMode through the mapping in the next init block, true giving FAVORITE and
     * false EXPLORER; textFilter is built from it.
     */
    private val mode = PropertyImpl(StickerSelectorMode.FAVORITE)

    init {
        mapTo(favoriteMode, mode) { if (it) StickerSelectorMode.FAVORITE else StickerSelectorMode.EXPLORER }
    }

    /**
     * Resolves the favorite-pack arena with force, suspends until the arena reports it is
     * initialized, then follows its live records; the value is null until the arena has loaded.
     */
    val packRecords: Property<List<FavoriteStickerPack>?> =
        flatMap(loadValue(CoroutineStart.DEFAULT) {
            val arena = client.arenaManager.resolveArena(FavoriteStickerPackArena.prefix, force = true)
            arena.isInitialized.awaitTrue(lifetime)
            arena
        }) { arena ->
            arena.valueOrNull()?.recordsLive<FavoriteStickerPack>(lifetime, false) ?: nullProperty
        }

    /**
     * Runs only for non-null record lists. Records without addedAt sort as epoch 0, so they come
     * before dated ones: addedAt values null, 5000 and 1000 ms give the order null, 1000, 5000.
     * Each pack ref is resolved to its info, and its stickers ref is built from the same pack ref.
     */
    private val packsLoading =
        packRecords.filterNotNull().load { packs ->
            client.arenaManager.resolveRefsOrFetch(false) {
                packs.sortedBy { it.addedAt?.toEpochMillis() ?: 0L }
                    .map { StickerPackWithStickers(it.pack.resolve(), resolve(it.pack, StickerPackStickers::class)) }
            }
        }
    // the loading source carries the packs with stickers that the block above returns
    @Suppress("UNCHECKED_CAST")
    private val packsAsync = packsLoading.toProperty(lifetime, LoadingValue.Loading) as Property<LoadingValue<List<StickerPackWithStickers>>>

    /**
     * The recent-usages call with a limit of 10 completes before the usage arena is resolved, and
     * its returned list is not used here. Only Loaded values pass on, so loading states are
     * dropped.
     */
    private val recentArenaSource = loadValue(CoroutineStart.DEFAULT) {
        client.apiService.createStickerService().getRecentStickerUsages(10)
        client.arenaManager.resolveArena(StickerUsageArena.prefix)
    }.mapNotNull { if (it is LoadingValue.Loaded) it.value else null }
    /**
     * Follows the live usage records of the current arena with that arena's lifetime. It sorts
     * them newest first by usedAt and keeps at most ten sticker refs, so 12 usages give the 10
     * newest. The value is Loading until the first list arrives.
     */
    private val recentlyUsedStickersAsync: Property<LoadingValue<List<Ref<Sticker>>>> = (
        recentArenaSource
            .withLifetime()
            .switchMap { (arena, arenaLifetime) -> arena.recordsLive<StickerUsage>(arenaLifetime, false) }
            .map {
                LoadingValue.Loaded(
                    it
                        .sortedByDescending { it.usedAt }
                        .take(10)
                        .map { it.sticker }
                )
            }
        ).toProperty(lifetime, LoadingValue.Loading)
    /**
     * The last loaded recent sticker list, or null before any has loaded.
     */
    val recentlyUsedStickers = lastLoadedOrNull(recentlyUsedStickersAsync)

    /**
     * Waits for both the recent stickers and the packs to load. Pack indexes count from 1 whatever
     * comes before them. With one recent sticker and two packs the result is RecentlyUsed,
     * Pack(first, 1), Pack(second, 2). With no recent stickers it is just the two packs.
     */
    private val allSectionsAsync: Property<List<StickerPackSection>?> =
        lastLoadedOrNull(mapLoadingWith(combineLoadingPair(recentlyUsedStickersAsync, packsAsync), CoroutineStart.DEFAULT) { pair: Pair<List<Ref<Sticker>>, List<StickerPackWithStickers>> ->
                val (recent, packs) = pair
                (recent.takeIf { it.isNotEmpty() }?.let { listOf<StickerPackSection>(StickerPackSection.RecentlyUsed) }.orEmpty() +
                        packs.mapIndexed { ndx, it -> StickerPackSection.Pack(it, ndx + 1) })
            })
    /**
     * The mapping ignores the mode value and builds a new search field, tied to the view model's
     * lifetime, each time it runs.
     */
    val textFilter: PropertyImpl<XSearchFieldVM> = map<StickerSelectorMode, XSearchFieldVM>(mode) { XSearchFieldVMImpl(lifetime) }

    /**
     * Reads the debounced text of whichever search field textFilter currently holds, so replacing
     * the field switches the source.
     */
    val debouncedTextFilterValue: Property<String> = derived(false) { live(live(textFilter).debouncedText) }
    /**
     * Builds a new paged list keyed by pack id for each debounced term. Each page comes from
     * fetchStickerPack with that term and keeps the batch's offset and next cursor, while each
     * pack ref is wrapped with its stickers ref.
     */
    private val allPacksFlux =
        map(debouncedTextFilterValue) { term ->
            xPagedListOnFlux(client, keyFn = { it.id }) { batchInfo ->
                val batch = client.apiService.createStickerService().fetchStickerPack(term, batchInfo)
                client.arenaManager.resolveRefsOrFetch(false) {
                    Batch(
                        batch.offset,
                        batch.next,
                        batch.items.map { StickerPackWithStickers(it.resolve(), resolve(it, StickerPackStickers::class)) }
                    )
                }
            }
        }
    /**
     * The ids of the favorite packs as a set, or null while the records are not loaded.
     */
    private val addedPackIds = map(packRecords) {
            it?.map { it.pack.id }?.toSet()
        }

    /**
     * The elements of the paged list built for the current term.
     */
    val allPacks: Property<RefComparableList<StickerPackWithStickers>> = flatMap(allPacksFlux) { it.elements }

    init {
        map(allPacks, addedPackIds) { allPacks, added ->
            added?.let { allPacks.filter { it.id !in added }.toRefComparableList() }
        }
    }

    // a blank filter keeps all sections, otherwise only packs whose name contains the filter
    val sections = map(debouncedTextFilterValue, allSectionsAsync) { textFilter, sections ->
        if (textFilter.isBlank()) sections
        else sections?.filterIsInstance<StickerPackSection.Pack>()?.filter { it.name.contains(textFilter, ignoreCase = true) }
    }

    init {
        mapMutable(sections) { emptyList<StickerPackSection>() }
        SignalImpl<Unit>()
        combineLoadingPair(packsAsync, recentlyUsedStickersAsync)
    }

    /**
     * Uses the channel's id when it is set, otherwise the id of the contact's channel reference.
     * The cast throws ClassCastException if the created service is not a StickerServiceProxy, and
     * the send runs inside the proxy's decorator.
     */
    suspend fun sendSticker(ref: Ref<Sticker>) {
        val channelId = channel.channelId.value ?: channel.contact.value.channelRef(channel.client).id
        // The service's send call (channel and sticker), which its proxy holds beside the interface's calls
        val service = client.apiService.createStickerService() as StickerServiceProxy
        service.decorator.execute { service.sendStickerResult(channelId, ref.id) }
    }
}
