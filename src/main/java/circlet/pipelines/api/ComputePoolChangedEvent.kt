/*
 * Change event for a compute pool, which carries either the pool's new value or a sign that it is
 * not accessible.
 */
package circlet.pipelines.api

sealed class ComputePoolChangedEvent {
    data class Updated(val newValue: ComputePoolDTO) : ComputePoolChangedEvent()
    object NotAccessible : ComputePoolChangedEvent()
}
