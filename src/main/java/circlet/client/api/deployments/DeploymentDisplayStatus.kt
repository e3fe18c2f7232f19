/*
 * Enumerates the six statuses a deployment can show on display.
 */
package circlet.client.api.deployments

enum class DeploymentDisplayStatus {
    SCHEDULED,
    DEPLOYING,
    FAILED,
    CURRENT,
    OBSOLETE,
    HANGING
}
