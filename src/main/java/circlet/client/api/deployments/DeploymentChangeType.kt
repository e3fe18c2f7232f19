/*
 * Lists the two kinds of deployment change; the empty companion object lets extension functions
 * attach to the enum type.
 */
package circlet.client.api.deployments

enum class DeploymentChangeType  {
    DEPLOYED,
    REVERTED,
    ;

    companion object
}
