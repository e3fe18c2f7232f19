/*
 * Set type whose changes come in two sealed kinds, Add and Remove.
 */
package runtime.reactive

interface ObservableSet<T> : Set<T> {
    sealed class Change<T1> {
        class Add<T1> : Change<T1>()

        class Remove<T1> : Change<T1>()
    }

    companion object
}
