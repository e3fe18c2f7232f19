package runtime.reactive

import libraries.coroutines.extra.Lifetime

fun <T> LifetimedValueSource<T>.setValue(
    value: T,
    constraintLifetime: Lifetime
) {
    // The value lives until the next value replaces it or the constraint lifetime ends.
    val lt = addValue(value)
    // Ends the value's lifetime once the constraint lifetime ends first
    constraintLifetime.onTermination {
        // Skips termination when a newer value has already ended this one's lifetime.
        if (!lt.isTerminated) {
            sequentialLifetimes.terminateCurrent()
        }
    }
}
