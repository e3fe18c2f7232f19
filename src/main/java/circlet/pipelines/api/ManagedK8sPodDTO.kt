/*
 * Holds a pod's name, its phase string and its list of condition records.
 */
package circlet.pipelines.api

data class ManagedK8sPodDTO(
    val name: String,
    val conditions: List<ManagedK8sConditionDTO>,
    val phase: String
)
