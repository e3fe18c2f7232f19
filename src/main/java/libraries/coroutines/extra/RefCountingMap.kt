/*
 * Generic map type whose only member, a suspending remove, always throws NotImplementedError.
 */
package libraries.coroutines.extra

class RefCountingMap<K, V> {
    suspend fun remove() {
        throw NotImplementedError()
    }
}
