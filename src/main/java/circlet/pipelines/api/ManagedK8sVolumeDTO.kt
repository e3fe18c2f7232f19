/*
 * Pairs one PVC with two event lists, one for the claim and one for the PV.
 */
package circlet.pipelines.api

data class ManagedK8sVolumeDTO(
    val pvc: ManagedK8sPvcDTO,
    val pvcEvents: List<ManagedK8sEventDTO>,
    val pvEvents: List<ManagedK8sEventDTO>
)
