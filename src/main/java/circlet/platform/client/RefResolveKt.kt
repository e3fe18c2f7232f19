package circlet.platform.client

import circlet.platform.api.ARecord
import circlet.platform.api.ExtRecord
import circlet.platform.api.OptionalRecord
import circlet.platform.api.Ref
import circlet.platform.api.RefResolver
import circlet.platform.api.UnresolvedReferenceException
import circlet.platform.api.extendRefId
import circlet.platform.api.resolveRefOrFetch
import kotlin.reflect.KClass

/**
 * Fails through noResolverError when the ref has no resolver.
 */
fun <T : ARecord> Ref<T>.resolveOptional(): OptionalRecord<T> =
    (resolver ?: noResolverError(this)).tryGetRecord(this, null)


suspend fun <T : ARecord> Ref<T>.resolveAsync(fetch: Boolean): T? {
    val r = resolver ?: noResolverError(this)
    return r.resolveRefOrFetch(this, fetch)
}


/**
 * Resolves multiple refs, asynchronously fetching unresolved ones via resolver.
 * @return result of [fn]
 */
suspend fun <T> RefResolver.resolveRefsOrFetch(fetch: Boolean = false, fn: DelayedRefsCollection.() -> T): T {
    // The collection only gathers refs while fn runs; they are fetched together in one batch
    // afterwards.
    val refsCollection = DelayedRefsCollection(this)
    val result = fn(refsCollection)

    val refs = refsCollection.resolvedRefs
    // Skips the resolver call entirely when fn requested no refs.
    if (refs.isNotEmpty()) {
        // The result of fn is computed before this fetch, so it cannot rely on the fetched
        // records.
        resolveRefs(refs.toList(), fetch)
    }
    return result
}


fun <T : ARecord> Ref<T>.resolveOrThrow(): T {
    // Passing false to getValueOrNull here differs from resolveOrNull, which passes true.
    return resolveOptional().getValueOrNull(false) ?: throw UnresolvedReferenceException(this)
}


/**
 * Tries to resolve a non-nullable reference [Ref].
 * If the reference is not resolved, asynchronously fetches it.
 */
suspend fun <T : ARecord> Ref<T>.resolveOrFetch(): T {
    // Passes fetch = false even though the doc speaks of fetching, so this depends on
    // resolveRefOrFetch's own behaviour.
    return resolveAsync(false) ?: throw UnresolvedReferenceException(this)
}


/**
 * Same as [resolveOrThrow].
 */
fun <T : ARecord> Ref<T>.resolve(): T = resolveOrThrow()

/** The record of [ref]; the static form of [Ref.resolveOrThrow]. */
@JvmName("resolveOrThrowOf")
fun <T : ARecord> resolveOrThrow(ref: Ref<T>): T = ref.resolveOrThrow()

/** The static form of [Ref.resolveOptional]. */
@JvmName("resolveOptionalOf")
fun <T : ARecord> resolveOptional(ref: Ref<T>): OptionalRecord<T> = ref.resolveOptional()

/** The static form of [Ref.resolveOrNull]. */
@JvmName("resolveOrNullOf")
fun <T : ARecord> resolveOrNull(ref: Ref<T>): T? = ref.resolveOrNull()

/** The static form of [Ref.resolveOrFetch]. */
@JvmName("resolveOrFetchOf")
suspend fun <T : ARecord> resolveOrFetch(ref: Ref<T>): T = ref.resolveOrFetch()

val <T : ARecord> Ref<T>.resolveNow: T get() = resolveOrThrow()

fun <T : ARecord> Ref<T>.resolveOrNull(): T? {
    return resolveOptional().getValueOrNull(true)
}


/**
 * Converts [Ref] to a [Ref] of the type passed as parameter, using its arena id.
 * @param E is a descendant of type [T]
 * @param eType is [KClass] of type [E]
 * @return [Ref] of type [E]
 * @see resolveOrNull
 * @see resolveOrThrow
 * @see resolveOrFetch
 */
fun <T : ARecord, E : ExtRecord<T>> Ref<T>.toExtRef(eType: KClass<E>): Ref<E> {
    val r = resolver ?: noResolverError(this)
    // The extension type is looked up through the arena registry, and the resulting id reuses this
    // ref's resolver.
    val extId = r.arenaRegistry.findExtArena(arenaId, eType).extendRefId(this)
    return Ref(id, extId, r)
}

/** The ref to the extension record [E] of this record, the type given as a type argument; as [toExtRef]. */
inline fun <reified E : ExtRecord<*>> Ref<*>.toExtRef(): Ref<E> = toExtRefOfType(E::class)

/** As [toExtRef], for a ref whose record type is not known here. */
fun <E : ExtRecord<*>> Ref<*>.toExtRefOfType(eType: KClass<E>): Ref<E> {
    val r = resolver ?: noResolverError(this)
    val extId = r.arenaRegistry.findExtArena(arenaId, eType).extendRefId(this)
    return Ref(id, extId, r)
}

/** The record, or null when it is not at hand; as [resolveOrNull]. */
fun <T : ARecord> Ref<T>.dref(): T? = resolveOrNull()
