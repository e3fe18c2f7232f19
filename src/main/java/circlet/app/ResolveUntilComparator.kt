/*
 * Orders options by their resolveUntil() values using compareValues, which puts null before any
 * non-null value.
 */
package circlet.app

class ResolveUntilComparator() : Comparator<StatusTillOption> {

    override fun compare(o1: StatusTillOption, o2: StatusTillOption): Int {
        val l = o1.resolveUntil()
        val r = o2.resolveUntil()
        return compareValues(l, r)
    }
}
