/*
 * Pairs a stored entry with a flag recording whether it failed.
 */
package circlet.platform.client.modifications

data class PersistedModification<T>(
    val entry: T,
    val failed: Boolean
)
