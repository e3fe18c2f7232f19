/*
 * Comparator over Refs of any type; compare reads the first Ref's id.
 */
package circlet.meetings.vm

import circlet.platform.api.Ref

class UpdateDefaultSummaryComparator : Comparator<Ref<*>> {
    init {
        throw NullPointerException()
    }

    override fun compare(a: Ref<*>, b: Ref<*>): Int {
        a.id
        throw NullPointerException()
    }
}
