package circlet.pipelines.api

/**
 * Pod with its own events and the volumes mounted into it.
 */
data class ManagedK8sPodDetailsDTO(
    val pod: ManagedK8sPodDTO,
    val podEvents: List<ManagedK8sEventDTO>, // events related to pod
    val volumes: List<ManagedK8sVolumeDTO>
)
