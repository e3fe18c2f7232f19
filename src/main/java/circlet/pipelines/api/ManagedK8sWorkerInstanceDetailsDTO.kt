/*
 * Carries the same fields as ManagedK8sWorkerInstanceDTO plus pod details. The pod details are
 * nullable, so readers must handle an instance without pod data.
 */
package circlet.pipelines.api

data class ManagedK8sWorkerInstanceDetailsDTO(
    val id : String,
    val externalId : String,
    val drain: Boolean,
    val deleted: Boolean,
    val podDetails: ManagedK8sPodDetailsDTO?
) : ManagedWorkerInstanceDetailsDTO()
