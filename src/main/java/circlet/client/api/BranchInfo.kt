/*
 * Branch identity made of a head name and an optional ref.
 */
package circlet.client.api

class BranchInfo(val head: String, val ref: String) {
    override fun toString(): String = if (ref.isEmpty()) head else "$head=$ref"

    override fun equals(other: Any?): Boolean {
        if (other is BranchInfo) {
            // An empty ref on either side matches any ref, so ("main","") equals ("main","a1").
            return other.head == head && (ref.isEmpty() || other.ref.isEmpty() || ref == other.ref)
        }
        return false
    }

    override fun hashCode(): Int {
        // Only head is hashed, because objects that are equal may still differ in ref.
        return head.hashCode()
    }
}
