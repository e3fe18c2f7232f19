package circlet.pipelines.api

/**
 * Repeats the same fields as ManagedEc2WorkerInstanceDTO, but extends the details base class.
 */
data class ManagedEc2WorkerInstanceDetailsDTO(
    val id: String,

    override val externalId: String,

    override val az: String,

    override val drain: Boolean,

    override val deleted: Boolean,

    //further details
) : ManagedWorkerInstanceDetailsDTO() {


}
