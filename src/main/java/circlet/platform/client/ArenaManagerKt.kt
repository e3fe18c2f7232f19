package circlet.platform.client

import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.isSelfIdentified
import circlet.platform.client.circlet.platform.client.arenas.BaseClientArena
import libraries.coroutines.extra.Lifetime
import libraries.klogging.KLogger
import libraries.klogging.KLoggers
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.Source
import runtime.reactive.distinctUntilChangedBy
import runtime.reactive.filter
import runtime.reactive.skip

public val log : KLogger = KLoggers.logger { "ArenaManager" }

internal fun ClientArenaManager.findArena(arenaId: String) : BaseClientArena {
    // Assumes every ClientArenaManager here is an ArenaManager; any other implementation fails
    // with ClassCastException.
    return (this as ArenaManager).cache.getArena(arenaId)
}

public fun Ref<*>.noResolverError(): Nothing =
    throw IllegalStateException("Impossible to resolve Ref<$fullId> because RefResolver doesn't exist")

@JvmName("noResolverErrorOf")
fun noResolverError(ref: Ref<*>): Nothing = ref.noResolverError()

/** The failure for a ref with no resolver, as [noResolverError]. */
fun throwUnresolvable(ref: Ref<*>): Nothing = ref.noResolverError()

@Suppress("UNCHECKED_CAST")
public suspend fun <T : ARecord> Ref<T>.fetchProperty(): Property<T> {
    val provider = (resolver ?: noResolverError()) as RefPropertyProvider
    return provider.propertyFor(resolveOrFetch())
}

/** The static form of [Ref.fetchProperty]. */
@JvmName("fetchPropertyOf")
public suspend fun <T : ARecord> fetchProperty(ref: Ref<T>): Property<T> = ref.fetchProperty()

private suspend fun <T : ARecord> Ref<T>.nullablePropertyFetch(client: KCircletClient): Property<T?> {
    // Resolves before reading the arena so the first value emitted can already hold the fetched
    // record rather than null.
    resolveAsync(true)
    val arena = client.arenaManager.findArena(arenaId)
    return nullableProperty(arena)
}

// Emits the matching record on every arena update, after the currently resolved value
@Suppress("UNCHECKED_CAST")
fun <T : ARecord> Ref<T>.nullableProperty(arena: ClientArena): Property<T?> {
    val ref = this
    return object : Property<T?> {
        override val source: Source<T?> = skip()

        override val value: T?
            get() = ref.resolveOrNull()

        /**
         * Subscribes to arena updates before pushing the current value, so a change landing
         * between the two reaches the sink and is not lost; the final push is skipped once the
         * lifetime has ended.
         */
        override fun forEach(lifetime: Lifetime, sink: (T?) -> Unit) {
            arena.updates()
                .filter { it.id == ref.id }
                .distinctUntilChangedBy { it }
                .forEach(lifetime) {
                    sink(it as T?)
                }
            if (!lifetime.isTerminated) {
                sink(ref.resolveOrNull())
            }
        }
    }
}

@Suppress("UNCHECKED_CAST")
internal fun <T : ARecord> Ref<T>.refProperty(): Property<T> {
    val provider = (resolver ?: noResolverError()) as RefPropertyProvider
    return provider.propertyFor(resolveOrThrow())
}

fun <T : ARecord> Ref<T>.propertyNoLifetime(): Property<T> = refProperty()

@Suppress("UNCHECKED_CAST")
public fun <T : ARecord> ClientArena.records(includeDeleted: Boolean) : Sequence<T> {
    val sequence = recordSequence() as Sequence<T>
    return if (!includeDeleted) sequence.filterNot { it.archived } else sequence
}

@Suppress("UNCHECKED_CAST")
public fun <T : ARecord> ClientArena.recordsList(includeDeleted: Boolean) : List<T> {
    val list = recordList() as List<T>
    if (includeDeleted)
        return list

    // Copies into a new list when filtering; with includeDeleted the arena's list is returned as
    // is.
    val result = mutableListOf<T>()
    for (item in list) {
        if (!item.archived)
            result.add(item)
    }
    return result
}

public fun <T : ARecord> ClientArena.recordsLive(lifetime: Lifetime, includeDeleted: Boolean) : PropertyImpl<List<T>> {
    val init = records<T>(includeDeleted).toList()
    val result = PropertyImpl(init)
    // Rebuilds the whole list once per batch instead of per record, so a batch of n changes costs
    // one scan rather than n.
    batchedUpdatedRecords.forEach({ _ ->
        result.value = records<T>(includeDeleted).toList()
    }, lifetime)
    return result
}

@Suppress("UNCHECKED_CAST")
public fun <TData : ARecord> ARecord.property(client: KCircletClient) : Property<TData> {
    // A self-identified record has no stable id to build a Ref from, so it cannot be tracked
    // through its arena.
    check(!this.isSelfIdentified()) { "can't create property from temporary record $this" }

    val arenaId : String = this.arenaId
    val arenaManager = client.arenaManager.findArena(arenaId)

    val ref = Ref<TData>(this.id, this.arenaId, client.arenaManager)
    val record = this
    return object : Property<TData> {
        override val source: Source<TData> = skip()

        override val value: TData
            get() = ref.resolveOrThrow()

        /**
         * Same order as the nullable property: subscribe first, then emit the resolved record;
         * unlike that variant, resolveOrThrow throws if the record is absent.
         */
        override fun forEach(lifetime: Lifetime, sink: (TData) -> Unit) {
            arenaManager.updates().filter { it.id == record.id }.forEach(lifetime) {
                sink(it as TData)
            }
            if (!lifetime.isTerminated) {
                sink(ref.resolveOrThrow())
            }
        }
    }
}

/** This record as a property that follows its changes in the client's arenas. */
fun <T : ARecord> T.liveProperty(client: KCircletClient): Property<T> = client.arenaManager.propertyFor(this)

/** The record as a property that follows its changes; as [propertyNoLifetime]. */
fun <T : ARecord> Ref<T>.asProperty(): Property<T> = refProperty()

/** The ref to the extension record [eType] of this record; as [toExtRef]. */
fun <T : ARecord, E : circlet.platform.api.ExtRecord<T>> Ref<T>.cast(eType: kotlin.reflect.KClass<E>): Ref<E> = toExtRef(eType)

/** The ref to the extension record [eType] of this record; as [toExtRef]. */
fun <T : ARecord, E : circlet.platform.api.ExtRecord<T>> Ref<T>.ofType(eType: kotlin.reflect.KClass<E>): Ref<E> = toExtRef(eType)

/** The record of [ref] as a property that follows its changes; the static form of [Ref.refProperty]. */
@JvmName("refPropertyOf")
fun <T : ARecord> refProperty(ref: Ref<T>): Property<T> = ref.refProperty()

/** The ref to the extension record [eType] of this record; as [toExtRef]. */
fun <T : ARecord, E : circlet.platform.api.ExtRecord<T>> Ref<T>.childRef(eType: kotlin.reflect.KClass<E>): Ref<E> = toExtRef(eType)

/** The ref to the extension record [eType] of this record; as [toExtRef]. */
fun <T : ARecord, E : circlet.platform.api.ExtRecord<T>> Ref<T>.castTo(eType: kotlin.reflect.KClass<E>): Ref<E> = toExtRef(eType)
