/*
 * Singleton RightGroup constructed with the string Project Deployments.
 */
package circlet.common.permissions

object ProjectDeploymentsRights : RightGroup("Project Deployments")
