/*
 * A snapshot of the queue's three lists; its equality decides whether a state gets persisted.
 */
package circlet.platform.client.modifications

public data class ModificationQueueState<T>(
    public val pending: List<T> = emptyList(),
    public val inTransit: List<T> = emptyList(),
    public val failed: List<T> = emptyList(),
)
