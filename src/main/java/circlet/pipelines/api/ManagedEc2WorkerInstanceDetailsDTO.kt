/*
 * Detail view of a managed EC2 worker instance with the same fields as
 * ManagedEc2WorkerInstanceDTO, but it extends ManagedWorkerInstanceDetailsDTO.
 */
package circlet.pipelines.api

data class ManagedEc2WorkerInstanceDetailsDTO(
    val id: String,

    val externalId: String,

    val az: String,

    val drain: Boolean,

    val deleted: Boolean,

    //further details
) : ManagedWorkerInstanceDetailsDTO() {


}
