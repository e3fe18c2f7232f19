/*
 * Marks a property as computed and names two kinds of change event.
 */
package runtime.reactive

interface Computed<T> : Property<T> {
    enum class ChangeEvent {
        MaybeChanged, ChangeVerified
    }
}
