/*
 * Builds resolve services that differ only in strategy: DefaultResolveStrategy or
 * FullResolveStrategy, both backed by the same client, cache and config. It also marks coroutines
 * as full-resolve through a context element.
 */
package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.api.OptionalRecord
import circlet.platform.client.ArenasCache
import circlet.platform.client.KCircletClient
import circlet.platform.client.ResolvedRecord
import circlet.platform.client.arenas.ArenaMetrics
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext
import libraries.coroutines.extra.Lifetime
import libraries.klogging.KLogger
import libraries.klogging.KLoggers


/**
 * Wraps the record as a present optional value keyed by its arena id and record id.
 */
fun ResolvedRecord.toOptionalValue(): OptionalRecord.Value<ResolvedRecord> = OptionalRecord.Value(this, this.record.arenaId, this.record.id)

fun createDefault(lifetime: Lifetime, client: KCircletClient, cache: ArenasCache, metrics: ArenaMetrics?, config: ClientArenaConfig) : ResolveRefsService =
    ResolveRefsServiceImpl(lifetime, metrics, DefaultResolveStrategy(lifetime, client, cache, config))

fun createFull(lifetime: Lifetime, client: KCircletClient, cache: ArenasCache, metrics: ArenaMetrics?, config: ClientArenaConfig) : ResolveRefsService =
    ResolveRefsServiceImpl(lifetime, metrics, FullResolveStrategy(lifetime, client, cache, config))

/**
 * True only inside a withFullResolve block or any coroutine that inherits its context.
 */
val CoroutineContext.isFullResolve : Boolean get() = get(FullResolveContextElement.Key) != null

/**
 * The element stays in the context for the whole block, including nested suspending calls.
 */
suspend fun <R> withFullResolve(block: suspend () -> R) = withContext(FullResolveContextElement() ) {
    block()
}
