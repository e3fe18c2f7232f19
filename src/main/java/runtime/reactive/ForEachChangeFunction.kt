/*
 * Wraps a callback and forwards both Add and Remove set changes to it unchanged.
 */
package runtime.reactive

class ForEachChangeFunction<T>(val f: (ObservableSet.Change<T>) -> Unit) : (ObservableSet.Change<T>) -> Unit {
    override fun invoke(c: ObservableSet.Change<T>) {
        when (c) {
            is ObservableSet.Change.Add -> f(c)
            is ObservableSet.Change.Remove -> f(c)
        }
    }
}
