/*
 * Private function object typed from a value to a replay Message.
 */
package runtime.reactive

private class ReplaySourceMessageFunction<T> : (T) -> Message<T> {
    override fun invoke(data: T): Message<T> {
        Message.Item(data)
        throw NullPointerException()
    }
}
