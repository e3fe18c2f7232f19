/*
 * Flush callback that ignores its argument, passes the buffer itself (not a copy) to the function,
 * then clears it.
 */
package runtime.reactive

private class BufferFlush<T : Any>(private val list: MutableList<T>, private val function: (List<T>) -> Unit) : (Any?) -> Unit {
    override fun invoke(v: Any?) {
        function(list)
        list.clear()
    }
}
