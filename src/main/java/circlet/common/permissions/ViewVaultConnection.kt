/*
 * Declares a project right to view Vault connections, held by members and apps, which also grants
 * ViewProject.
 */
package circlet.common.permissions

object ViewVaultConnection : RightImpl(
    RightType.Project,
    "Project.VaultConnection.View",
    "View Vault connections",
    "View Vault connections",
    RightGroup.VaultConnection,
    setOf(RightFlags.Member, RightFlags.App),
    grantedRights = listOf(ViewProject)
), ProjectRight
