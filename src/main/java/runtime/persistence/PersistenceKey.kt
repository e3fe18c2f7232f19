package runtime.persistence

/**
 * A configuration key; the features declare their own keys beside [AllArenas].
 */
interface PersistenceKey {
    object AllArenas : PersistenceKey
}
