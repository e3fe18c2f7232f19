/*
 * Private data class pairing a value with its lifetime source and reference counter.
 */
package libraries.coroutines.extra

private data class RefCountingValue<V>(val lifetime:LifetimeSource, val refs:RefCounter, val value:V)
