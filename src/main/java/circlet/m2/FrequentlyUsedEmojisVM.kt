/*
 * Exposes the current member's frequently used emojis as a reactive list of strings. On
 * construction it launches a coroutine on the given lifetime. That coroutine resolves the emoji
 * arena with force set, subscribes to its live non-deleted records and copies the first record's
 * emojis into the backing property. Both value and observe read through that backing property.
 */
package circlet.m2

import circlet.client.api.FrequentlyUsedEmojisArena
import circlet.client.api.FrequentlyUsedEmojisRecord
import circlet.platform.client.KCircletClient
import circlet.platform.client.recordsLive
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import runtime.dispatchJvm
import runtime.reactive.Property
import runtime.reactive.propertyOf
import runtime.reactive.skipFirst

class FrequentlyUsedEmojisVM(private val client: KCircletClient, private val lifetime: Lifetime) : Property<List<String>> {

    internal val emojis = propertyOf(emptyList<String>())
    override val value: List<String>
        get() = emojis.value

    override val source = skipFirst()

    override fun observe(sink: (List<String>) -> Unit, lifetime: Lifetime) {
        emojis.observe(sink, lifetime)
    }

    /**
     * Starts false and is set true once the records subscription call in init has returned.
     */
    val loaded = propertyOf(false)

    init {
        lifetime.launch(dispatchJvm) {
            val arena = client.arenaManager.resolveArena(FrequentlyUsedEmojisArena.prefix, force = true)
            arena.recordsLive<FrequentlyUsedEmojisRecord>(lifetime, includeDeleted = false).forEach(lifetime) { records ->
                records.firstOrNull()?.let { emojis.value = it.emojis }
            }
            loaded.value = true
        }
    }
}
