/*
 * Takes a lifetime and is typed Nothing; both construction and invoke throw, so it never yields a
 * value.
 */
package runtime.x.table

import libraries.coroutines.extra.Lifetimed

private class ListVMCellsBuilder : (Lifetimed) -> Nothing {
    init {
        throw NullPointerException()
    }

    override fun invoke(
        lifetimed: Lifetimed,
    ): Nothing {
        throw NullPointerException()
    }
}
