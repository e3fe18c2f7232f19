/*
 * Identity function that returns the given list unchanged and ignores the lifetime argument.
 */
package runtime.reactive.property

import libraries.coroutines.extra.Lifetimed

private class CombineLatestLambda : Function2<Lifetimed, List<*>, List<*>> {
    override fun invoke(lifetimed: Lifetimed, list: List<*>): List<*> {
        return list
    }
}
