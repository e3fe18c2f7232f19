/*
 * Passes each set change, whether Add or Remove, straight to the wrapped function f.
 */
package runtime.reactive

class MapChangeFunction<T>(val f: (ObservableSet.Change<T>) -> Unit) : (ObservableSet.Change<T>) -> Unit {
    override fun invoke(i: ObservableSet.Change<T>) {
        when (i) {
            is ObservableSet.Change.Add -> f(i)
            is ObservableSet.Change.Remove -> f(i)
        }
    }
}
