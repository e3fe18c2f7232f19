/*
 * Wraps a mutable map and publishes each content change as a Change holding the key, old value and
 * new value. put and remove send one-element lists through a PausableBatchSignal, putAll sends one
 * list for all entries it altered, and batch pauses that signal so changes queue and leave as a
 * single list when the block ends. changeSource carries these lists, and change splits them into
 * single events. Reads go straight to the backing map.
 */
@file:Suppress("UNCHECKED_CAST")

package runtime.reactive

import libraries.coroutines.extra.Lifetime
import runtime.reactive.ObservableMap.Change

class ObservableMutableMap<K, V : Any>(initialMap: Map<K, V> = emptyMap()) : Map<K, V>, ObservableMap<K, V> {

    companion object {
        fun <K, V : Any> create(initial: Map<K, V>): ObservableMutableMap<K, V> {
            return ObservableMutableMap(initial)
        }
    }

    val map = mutableMapOf<K, V>()

    init {
        map.putAll(initialMap)
    }

    override val change: Source<Change<K, V>> = ChangeEventSource(this as ObservableMutableMap<Any, Any>) as Source<Change<K, V>>

    private val batchSignal = PausableBatchSignal<Change<K, V>>()

    val changeSource: Source<Iterable<Change<K, V>>> = batchSignal

    // Bumped after a single put or remove outside of a batch, and once per batch that queued changes.
    val version = PropertyImpl(0)

    /**
     * Runs actions with the signal paused; the finally block unpauses even if actions throws,
     * flushing queued changes as one list and bumping version once when any were queued.
     */
    fun batch(actions: ObservableMutableMap<K, V>.() -> Unit) {
        var v = version
        val b = batchSignal
        b.paused = true
        try {
            actions()
        } finally {
            // Read before unpausing, because the paused setter clears pending after flushing it,
            // which would make this false every time.
            val emitted = !b.pending.isEmpty()
            b.paused = false
            if (emitted) {
                v.value = v.value + 1
            }
        }
    }

    fun put(key: K, value: V): V? {
        var oldVal = map.put(key, value)
        // Equal values emit nothing; a new key gives oldVal null, so putting "a" to 1 on an empty
        // map emits Change("a", null, 1).
        if (oldVal != value) {
            val changes = listOf(Change(key, oldValue = oldVal, newValue = value))
            val b = batchSignal
            b.emit(changes)
            // While paused the change is only queued, and batch bumps version once for the whole
            // block.
            if (!b.paused) {
                version.value = version.value + 1
            }
        }
        return oldVal
    }

    override val changes: Source<Iterable<Change<K, V>>>
        get() = changeSource

    fun clear() {
        // Keys are copied first because each remove changes the backing map; each key yields its
        // own change.
        for (key in keys.toList()) {
            remove(key)
        }
    }

    override fun containsKey(key: K): Boolean {
        return map.containsKey(key)
    }

    override fun containsValue(value: V): Boolean {
        return map.containsValue(value)
    }

    override val entries: MutableSet<MutableMap.MutableEntry<K, V>>
        get() = map.entries

    fun changeEvents(): Source<Change<K, V>> {
        return change
    }

    override fun get(key: K): V? {
        return map[key]
    }

    override fun isEmpty(): Boolean {
        return map.isEmpty()
    }

    override val keys: MutableSet<K>
        get() {
            return map.keys
        }

    fun putAll(from: Map<out K, V>) {
        val changes: MutableList<Change<K, V>> = mutableListOf()
        for (entry in from.entries) {
            val oldVal = map.put(entry.key, entry.value)
            val change = if (oldVal != entry.value) Change(entry.key, oldVal, entry.value) else null
            if (change != null) {
                changes.add(change)
            }
        }
        // The list is emitted even when empty, and version is left as it is.
        batchSignal.emit(changes)
    }

    fun remove(key: K): V? {
        val v = map.remove(key)
        // Since V : Any, a null result means the key was absent, so nothing is emitted.
        if (v != null) {
            val change = listOf(Change<K, V>(key, oldValue = v, newValue = null))
            val b = batchSignal
            b.emit(change)
            if (!b.paused) {
                version.value = version.value + 1
            }
        }
        return v
    }

    override val size: Int
        get() = map.size

    override val values: MutableCollection<V>
        get() = map.values
}

/** The new value of [key] on each change of [map] that touches it; null when it is removed. */
@Suppress("UNUSED_PARAMETER")
fun <K, V : Any> valueChanges(lifetime: Lifetime, map: ObservableMutableMap<K, V>, key: K): Source<V?> =
    map.changeSource.filter { changes -> changes.any { it.key == key } }
        .map { changes -> changes.last { it.key == key }.newValue }
