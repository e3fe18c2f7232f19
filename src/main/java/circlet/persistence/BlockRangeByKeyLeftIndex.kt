package circlet.persistence

/**
 * Function object returning a sorted-list block's max value as Any?.
 */
private object BlockRangeByKeyLeftIndex : (PersistedSortedListBlock<*>) -> Any? {
    override fun invoke(block: PersistedSortedListBlock<*>): Any? {
        return block.max
    }
}
