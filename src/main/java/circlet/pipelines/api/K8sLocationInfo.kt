/*
 * Location of a job as a cluster with an optional namespace and pod.
 */
package circlet.pipelines.api

data class K8sLocationInfo(
    val cluster: String,

    val namespace: String?,

    val pod: String?,
) {

    /**
     * Null parts print literally, for example "c1:null:null".
     */
    override fun toString(): String = "$cluster:$namespace:$pod"

    companion object 
}
