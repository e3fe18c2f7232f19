package runtime.persistence

/**
 * Sealed, so every configuration key is one of the objects declared here.
 */
sealed interface PersistenceKey {
    object AllArenas : PersistenceKey
}
