/*
 * Declares an empty singleton object named DeploymentChanges with no members.
 */
package circlet.client.api.deployments

object DeploymentChanges
