/*
 * Compares two contact groups by their sortOrder values, in ascending order.
 */
package circlet.m2.contacts2

internal class SortedComparator<T> : Comparator<ContactGroup> {
    override fun compare(o1: ContactGroup, o2: ContactGroup): Int {
        return compareValues(o1.sortOrder, o2.sortOrder)
    }
}
