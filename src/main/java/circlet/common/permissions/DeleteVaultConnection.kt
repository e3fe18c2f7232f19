/*
 * Project right for members and apps to delete Vault connections, with identical title and
 * description, granting ViewProject and ViewVaultConnection.
 */
package circlet.common.permissions

object DeleteVaultConnection :
    RightImpl(
        RightType.Project,
        "Project.VaultConnection.Delete",
        "Delete Vault connections",
        "Delete Vault connections",
        RightGroup.VaultConnection,
        setOf(RightFlags.Member, RightFlags.App),
        grantedRights = listOf(ViewProject, ViewVaultConnection)
    ),
    ProjectRight
