package runtime.reactive

import libraries.coroutines.extra.Lifetime

private class BufferSource<out T : Any> : Source<List<T>> {
    override fun subscribe(handler: (List<T>) -> Unit, lifetime: Lifetime) {
        val result = mutableListOf<T>()
        val collect: (T) -> Unit = { result.add(it) }
        // No upstream is wired here, so subscribing always fails.
        throw NullPointerException()
    }
}
