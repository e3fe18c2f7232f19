/*
 * Sorts strings by descending length, so longer strings come before shorter ones and ties compare
 * equal.
 */
package circlet.completion

class MentionInputVmResolveOrder : Comparator<String> {
    override fun compare(o1: String, o2: String): Int {
        return -o1.length.compareTo(o2.length)
    }
}
