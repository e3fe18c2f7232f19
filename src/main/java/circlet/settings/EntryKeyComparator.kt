/*
 * Orders map entries by their string keys in case-sensitive lexicographic order.
 */
package circlet.settings

internal class EntryKeyComparator : Comparator<Map.Entry<String, *>> {
    override fun compare(o1: Map.Entry<String, *>, o2: Map.Entry<String, *>): Int {
        return o1.key.compareTo(o2.key)
    }

}
