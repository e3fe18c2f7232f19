/*
 * Sorts map entries in ascending order of their ContinuationGroup's activeCount and ignores the
 * keys.
 */
package circlet.android.ui.main

import circlet.android.ui.internal.BackgroundInterceptor

class BackgroundThreadDebugViewComparator<T> : Comparator<MutableMap.MutableEntry<T, BackgroundInterceptor.ContinuationGroup>> {

    override fun compare(o1: MutableMap.MutableEntry<T, BackgroundInterceptor.ContinuationGroup>, o2: MutableMap.MutableEntry<T, BackgroundInterceptor.ContinuationGroup>): Int {
        // Equal counts compare as 0; for counts 3 and 7 the result is negative, so the entry with
        // 3 sorts first.
        return compareValues(o1.value.activeCount, o2.value.activeCount)
    }
}
