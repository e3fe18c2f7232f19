/*
 * Keeps one event per subscription level, each built by the factory; translate fires host on the
 * event of every SubscriptionLevel.
 */
package runtime.reactive

private class LeveledSourceImpl<T>(val host : T, eventProviderConstructor : () -> Event<T>) : LeveledSource<T> {
    val onContributed = levels {
        it to eventProviderConstructor()
    }

    private fun translate(pair : Pair<Any, Long>) {
        for (level in SubscriptionLevel.values()) {
            onContributed[level].fire(host)
        }
    }
}
