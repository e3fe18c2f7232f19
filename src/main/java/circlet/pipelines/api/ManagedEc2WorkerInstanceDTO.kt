package circlet.pipelines.api

/**
 * Drain and deleted are separate flags on a managed worker instance.
 */
data class ManagedEc2WorkerInstanceDTO(
    val id: String,

    override val externalId: String,

    override val az: String,

    override val drain: Boolean,

    override val deleted: Boolean,

) : ManagedWorkerInstanceDTO() {


}
