/*
 * Fills telemetry event builders for arena ref resolution and for connects, and ranks cached
 * arenas by prefix for reporting.
 */
package circlet.platform.client.arenas

import circlet.platform.api.Ref
import circlet.platform.client.circlet.platform.client.arenas.BaseClientArena
import circlet.platform.metrics.EventBuilder
import circlet.platform.metrics.setAction
import circlet.platform.metrics.setMessage
import circlet.platform.metrics.setSize

/**
 * Sets the action, a message naming the ten arenas with the most refs, and the total ref count.
 */
internal fun recordResolveRefs(builder: EventBuilder, refs: Collection<Ref<*>>) = builder.run {
    setAction("resolveRefsSignal:resolve")

    // For example, refs in arenas a, a, b give "a(2), b(1)". The sort is stable, so ties keep
    // groupBy's first-seen order.
    val byArena = refs
        .groupBy { it.arenaId }
        .mapValues { it.value.size }
        .entries
        .sortedByDescending { it.value }
        .take(10)
        .joinToString(separator = ", ") { "${it.key}(${it.value})" }

    setMessage("10 max arenas = $byArena")

    setSize(refs.size)
}

internal fun recordConnect(builder: EventBuilder, refsSize: Int, action: String?) = builder.run {
    // A null action gives plain "connect", while "sync" gives "sync:connect".
    setAction(action?.let { "$it:connect" } ?: "connect")

    setSize(refsSize)
}

// The ten arena prefixes with the most arenas in the cache, largest first, e.g. ("m2-items_", 5).
internal fun Collection<BaseClientArena>.topByType(): List<Pair<String, Int>> =
    groupingBy { it.arena?.prefix ?: it.arenaId }.eachCount().entries
        .sortedByDescending { it.value }
        .take(10)
        .map { it.key to it.value }
