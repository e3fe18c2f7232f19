/*
 * Summarizes a persistent volume claim. Its capacity is a byte count stored as a Long.
 */
package circlet.pipelines.api

data class ManagedK8sPvcDTO(
    val name: String,
    val storageClassName: String,
    val capacityBytes: Long,
    val phase: String
)
