/*
 * Pairs a value with the lifetime source that governs it.
 */
package circlet.platform.client

import libraries.coroutines.extra.LifetimeSource

internal data class LifetimedValue<T>(val value: T, val lifetime: LifetimeSource)
