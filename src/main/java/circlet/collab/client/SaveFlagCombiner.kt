/*
 * Yields true when start is set or result is nonzero, so start false with result 0 gives false;
 * the Lifetimed argument is ignored.
 */
package circlet.collab.client

import libraries.coroutines.extra.Lifetimed

private object SaveFlagCombiner : (Lifetimed, Boolean, Int) -> Boolean {
    override fun invoke(l: Lifetimed, start: Boolean, result: Int): Boolean {
        return start || result != 0
    }
}
