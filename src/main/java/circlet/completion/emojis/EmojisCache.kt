package circlet.completion.emojis

import circlet.client.api.CustomEmojiVersionArena
import circlet.client.api.CustomEmojiVersionRecord
import circlet.client.api.EmojiSearchMatchData
import circlet.client.api.Emojis
import circlet.client.api.impl.toEmojis
import circlet.platform.client.KCircletClient
import circlet.platform.client.recordsLive
import circlet.workspaces.ApiVersionsVm
import kotlin.coroutines.CoroutineContext
import kotlin.comparisons.naturalOrder
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.withContext
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.async
import libraries.coroutines.extra.createUnlimitedChannel
import libraries.coroutines.extra.launch
import libraries.coroutines.extra.launchForeach
import platform.common.EmojiCommon
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.dispatcher
import runtime.persistence.Persistence
import runtime.reactive.LifetimedLoadingPropertyImpl
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.Signal
import runtime.reactive.awaitLoaded
import runtime.reactive.filterNotNull
import runtime.reactive.loadValue
import runtime.reactive.throttle

public class EmojisCache(override val lifetime: Lifetime,
                         private val client : KCircletClient,
                         private val apiVersionsVm: ApiVersionsVm) : Lifetimed {

    private var pickerInfoDeferred : Deferred<EmojiPickerInfo>? = null
    private var pickerInfo : EmojiPickerInfo? = null

    private val FetchBatchSize : Int = 100

    private val updateContext: CoroutineContext = dispatcher()

    private val _existingCount = PropertyImpl(0)

    /** The number of emoji names known to exist; it changes as names are confirmed. */
    val existingCount: Property<Int> get() = _existingCount

    /**
     * contains emoji names that the server recognizes. Writes are synchronized on the set itself.
     */
    internal val existingEmojis = LinkedHashSet<String>()

    /**
     * new emojis we want to check on the server. Accesses are synchronized on the set itself.
     */
    private val pendingEmojis = LinkedHashSet<String>()

    private val persistence : Persistence =
        client.persistence.substorage("emoji_version")

    private val customVersion: PropertyImpl<Long?> = PropertyImpl(null)

    // todo: very simple updating, need smarter chunking (also during load on client and initial load of picker info)

    internal suspend fun putExisting(newExisting: Collection<String>) {
        // todo: persistence / proper preloading
        val added = synchronized(existingEmojis) {
            // The number of new names is taken from the set size, so the count property only
            // changes when the set actually grew.
            val before = existingEmojis.size
            existingEmojis.addAll(newExisting)
            existingEmojis.size - before
        }
        if (added > 0) {
            // The count property is updated on the dispatcher rather than on the caller's context.
            withContext(dispatcher()) {
                _existingCount.value += added
            }
        }
    }

    internal suspend fun fetch() {
        // The pending set is copied and cleared under its lock, so names added during the server
        // calls wait for the next fetch.
        val localPendingEmojis = synchronized(pendingEmojis) {
            val result = pendingEmojis.toList()
            pendingEmojis.clear()
            return@synchronized result
        }
        // set of all new planned emojis, to be reduced by the ones the server does not know
        val nonExistingEmojis = localPendingEmojis.toMutableSet()
        localPendingEmojis.chunked(FetchBatchSize).forEach { chunk ->
            val result : List<Int> =  client.api.toEmojis().returnNonExisting(chunk)
            result.forEach { chunkIndex ->
                if (chunkIndex in 0 until chunk.size) {
                    val emoji = chunk[chunkIndex]
                    nonExistingEmojis.remove(emoji) // removal is ok, we're looking at the MutableSet copy
                }
            }
        }
        // save emojis assumed to have a match
        putExisting(nonExistingEmojis)
    }

    /**
     * @return the given emojis (shortNames) without the ones that the server rejected
     */
    internal suspend fun filterExisting(emojis : ArrayList<String>) : List<String> {
        // Only names not yet confirmed are sent to the server; if all are known, the input list is
        // returned unchanged.
        val localEmojis = emojis.filter { !existingEmojis.contains(it) }.toMutableList()
        if (localEmojis.isEmpty()) {
            return emojis
        }
        val result = client.api.toEmojis().returnNonExisting(localEmojis) // todo: wait, for a while, and fetch more
        // TODO, eliminate robustness code
        val positiveEmojis = emojis.toMutableList()
        // Out-of-range indices yield null from getOrNull and are skipped.
        result.forEach { chunkIndex ->
            localEmojis.getOrNull(chunkIndex)?.let { r ->
                // remove emojis that the server responded to
                positiveEmojis.remove(r)
            }
        }

        // Everything left after removing the unknown names is recorded as existing.
        putExisting(positiveEmojis)

        return positiveEmojis
    }

    private suspend fun fetchEmojisMeta() : EmojiPickerInfo {
        val emojiMeta = client.api.toEmojis().getEmojisMeta()
        return EmojiPickerInfo(
            emojiMeta.version,
            emojiMeta.emojiCategoryCount.associate { Pair(it.category, it.count) },
            emojiMeta.emojiVariationSet.associate { Pair(it.emoji, it.setIndex) },
            emojiMeta.variationSets,
            emojiMeta.variationShortNames
        ).also { pickerInfo = it }
    }

    suspend fun loadPickerInfo() : EmojiPickerInfo {
        // only these client types ask the server flag and fall back to the bundled data
        if (client.clientType.ordinal in setOf(2, 6, 7, 8)) {
            // The bundled data is only used when nothing is cached yet and the server flag is off.
            if (pickerInfo == null && !apiVersionsVm.isFeatureEnabled(Emojis.Flags.EmojisMeta)) {
                // fallback to the bundled 13.0 list
                if (logger.isDebug) logger.debug("Emojis.Flags.EmojisMeta is not supported. Using 13.0 picker data.")
                pickerInfo = EmojiPickerInfo("13.0",
                    EmojiData13.categoryCount,
                    EmojiData13.categoryEmojiShortNames.flatMapIndexed { categoryIndex, names ->
                        names.map { name -> Pair(name, categoryIndex) }
                    }.toMap(),
                    EmojiData13.categoryEmojiIndices,
                    EmojiData13.skinToneModifierNames)
            }
        }

        // A cached pickerInfo wins; otherwise an in-flight deferred is awaited and cleared;
        // otherwise a new async load is stored in pickerInfoDeferred and this method recurses, so
        // the second pass takes the await branch.
        return pickerInfo ?: pickerInfoDeferred?.await().also {
            pickerInfoDeferred = null
        } ?: async(lifetime, dispatcher()) {
            apiVersionsVm.ifApiFlagGranted(Emojis.Flags.EmojisMeta) {
                fetchEmojisMeta()
            } ?: error("Server doesn't support this")
        }.let {
            pickerInfoDeferred = it
            loadPickerInfo()
        }
    }

    private val pickerInfoProperty : LifetimedLoadingPropertyImpl<EmojiPickerInfo> = loadValue(CoroutineStart.DEFAULT) { loadPickerInfo() }

    suspend fun proxySearch(matching: String, info: BatchInfo) : Batch<EmojiSearchMatchData> {
        val result = client.api.toEmojis().fetchEmojiInfo(matching = matching, orderBy = null, batchInfo = info)
        putExisting(result.items.map { it.emoji })
        return result
    }

    suspend fun decorate(text: String) : String {
        val pickerInfo = pickerInfoProperty.awaitLoaded(lifetime)

        fun getVariations(emoji: String): List<String> {
            return pickerInfo.shortNameToIndex[emoji]?.let { index ->
                pickerInfo.variationSets[index].map { variationIndex ->
                    pickerInfo.variationShortNames[variationIndex]
                }
            } ?: emptyList()
        }

        var ranges = EmojiCommon.SHORTCODE_REGEX.findAll(text)
            .sortedWith(compareBy<MatchResult> { it.range.first }.thenBy { it.range.last })
            .map { Pair(it.value.trim(':'), it.range) }
            .toMutableList()
        // request emojis from server
        val names = ranges.map { it.first }
        val found = filterExisting(ArrayList(names)) // TODO, first query cache, then server, then cache
            .toSet()
        // remove emojis that the server rejected (TODO: and its variations)
        ranges.removeAll { !found.contains(it.first) }
        val overlaps = mutableSetOf<Pair<String, IntRange>>()
        var skip = -1
        for (i in ranges.indices) {
            val range = ranges[i]
            // Ranges are sorted by start then end, so any match starting at or before skip
            // overlaps an already kept match and is dropped.
            if (range.second.first > skip) {
                // a variation written right behind the emoji is merged into its name
                // e.g. :hand::skin-tone-2: => hand::skin-tone-2
                skip = range.second.last
                // Variations are tried in natural order and the first one spelled as ":name:"
                // right after the emoji wins; the merged range grows by the name length plus its
                // two colons, e.g. "skin-tone-2" (11 chars) adds 13.
                val variation = getVariations(range.first).sortedWith(naturalOrder()).firstOrNull {
                    text.startsWith(":${it}:", skip + 1)
                }
                if (variation != null) {
                    ranges[i] = Pair("${range.first}::$variation", range.second.first..(skip + variation.length + 2))
                    skip = ranges[i].second.last
                }
            } else {
                // overlaps with previous matches, remove from list
                overlaps.add(range)
            }
        }

        ranges.removeAll(overlaps)

        return buildString {
            var index = -1

            for ((emoji, range) in ranges) {
                index++
                val before = index until range.first // TODO: length >= 0 and start + length < text.length
                if (!before.isEmpty())
                    append(text.substring(before))

                // the emoji name is wrapped in zero-width spaces
                append(":\u200b$emoji\u200b:")
                index = range.last
            }
            // After the loop index points at the last emitted character, so the tail starts one
            // further on.
            index++
            if (index < text.length)
                append(text.substring(index))
        }
    }

    init {
        // Signals are throttled to 200 ms and each one starts a fetch on updateContext.
        val pipeline = Signal<Unit>().throttle(200, dispatcher())
        pipeline.forEach(lifetime) {
            launch(lifetime, updateContext) {
                fetch()
            }
        }

        // UNDISPATCHED runs this block on the current thread up to its first suspension.
        launch(lifetime, dispatcher(), start = CoroutineStart.UNDISPATCHED) {
            // todo: do pipeline start here and use pick up or wait AVM implementations

            val changes = createUnlimitedChannel<suspend () -> Unit>()
            // Persistence writes go through one channel consumer, so they run one at a time in the
            // order the versions arrived.
            changes.launchForeach(lifetime, dispatcher()) {
                it()
            }

            // The stored version is restored before the arena subscription starts.
            val persistedVersion = persistence.getString("version")?.toLong()
            customVersion.value = persistedVersion

            // Null versions are never written to persistence.
            customVersion.changes.filterNotNull().forEach(lifetime) { version ->
                changes.trySend {
                    persistence.putString("version", version.toString())
                }
            }

            val arena = client.arenaManager.resolveArena(CustomEmojiVersionArena.prefix, true)

            arena.recordsLive<CustomEmojiVersionRecord>(lifetime, false).forEach(lifetime) { arenaRecords ->
                val first = arenaRecords.firstOrNull()
                // Only the first arena record is read; an empty record list sets the version to
                // null.
                customVersion.value = first?.version
            }
        }
    }
}
