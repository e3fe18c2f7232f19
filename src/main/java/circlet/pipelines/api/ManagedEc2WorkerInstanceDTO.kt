/*
 * One managed EC2 worker instance, with its two ids, availability zone, and drain and deleted
 * flags, as a ManagedWorkerInstanceDTO case.
 */
package circlet.pipelines.api

data class ManagedEc2WorkerInstanceDTO(
    val id: String,

    val externalId: String,

    val az: String,

    val drain: Boolean,

    val deleted: Boolean,

) : ManagedWorkerInstanceDTO() {


}
