/*
 * Shares one value per key among callers, each value getting a lifetime nested in the map's own
 * lifetime. getOrCreate counts every key lifetime that asks for an entry; when the last of them
 * ends, the value's lifetime is terminated, which removes the entry from the map.
 */
package runtime.utils

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.makeNestedOrTerminated

class LifetimedValueMap<K, V>(parentLifetime: Lifetime) : Lifetimed {
  private val nestedLifetimed = NestedLifetimed(parentLifetime)

  override val lifetime: Lifetime get() = nestedLifetimed.lifetime

  fun getOrCreate(key: K, keyLifetime: Lifetime, computeValue: (K, Lifetime) -> V): LifetimedValue<V> {
    val entry = entries.getOrPut(key) {
      val valueLifetime = nestedLifetimed.lifetime.makeNestedOrTerminated()
      Box(computeValue(key, valueLifetime), valueLifetime).also { entry ->
        valueLifetime.add {
          // Because of this removal, a later getOrCreate for the same key computes a fresh value
          // instead of returning one whose lifetime has ended.
          entries.remove(key)
        }
      }
    }
    // The count goes up for existing entries too, so two callers with the same key keep the value
    // alive until both key lifetimes end.
    entry.referenceCount++
    // The value's lifetime ends once the last key lifetime referencing it has ended
    keyLifetime.add {
      entry.referenceCount--
      if (entry.referenceCount <= 0) {
        entry.source.terminate()
      }
    }

    return entry
  }

  fun getValues() = entries.values.map { it.value }

  private val entries: MutableMap<K, Box<V>> = mutableMapOf()

  private class Box<V>(override val value: V, val source: LifetimeSource) : LifetimedValue<V>, Lifetimed by source {
    var referenceCount: Int = 0
  }
}
