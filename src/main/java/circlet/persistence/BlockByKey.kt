/*
 * Function object that maps any sorted-list block to its max value.
 */
package circlet.persistence

private object BlockByKey : (PersistedSortedListBlock<*>) -> Any? {
    override fun invoke(block: PersistedSortedListBlock<*>): Any? = block.max
}
