/*
 * Opens a LifetimeSource while incoming values equal value and terminates it once they differ,
 * publishing the current one through property.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.intersectLifetimes

private class IntervalLifetimesAction(private val value: Boolean?, private val property: PropertyImpl<LifetimeSource?>, private val lifetime: Lifetime) : (Any?) -> Unit {
  override fun invoke(it: Any?) {
    // The null check on property keeps a repeated matching value from opening a second lifetime.
    if (it == value && property.value == null) {
      val dependentLifetime = LifetimeSource()
      property.value = dependentLifetime.intersectLifetimes(lifetime)
    } else if (it != value && property.value != null)  {
      // Terminating before clearing lets holders of the old lifetime see it end.
      property.value?.terminate()
      property.value = null
    }
  }
}
