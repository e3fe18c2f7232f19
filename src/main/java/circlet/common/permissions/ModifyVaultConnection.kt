/*
 * Declares a project right for members and apps to create or edit Vault connections, granting
 * ViewProject and ViewVaultConnection.
 */
package circlet.common.permissions

object ModifyVaultConnection : RightImpl(
    RightType.Project,
    "Project.VaultConnection.Modify",
    title = "Modify Vault connections",
    description = "Create or edit Vault connections",
    group = RightGroup.VaultConnection,
    flags = setOf(RightFlags.Member, RightFlags.App),
    grantedRights = listOf(ViewProject, ViewVaultConnection)
), ProjectRight
