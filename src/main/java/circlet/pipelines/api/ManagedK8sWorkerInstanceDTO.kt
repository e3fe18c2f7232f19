/*
 * Holds a worker instance's id, external id and its drain and deleted flags, and extends
 * ManagedWorkerInstanceDTO.
 */
package circlet.pipelines.api

data class ManagedK8sWorkerInstanceDTO(
    val id : String,
    val externalId : String,
    val drain: Boolean,
    val deleted: Boolean
) : ManagedWorkerInstanceDTO()
