package circlet.common.permissions

/**
 * Implies ViewProject and ViewVaultConnection; the description covers both creating and editing
 * connections.
 */
object ModifyVaultConnection : RightImpl(
    RightType.Project,
    "Project.VaultConnection.Modify",
    name = "Modify Vault connections",
    description = "Create or edit Vault connections",
    group = RightGroup.VaultConnection,
    acceptedFlags = setOf(RightFlags.Member, RightFlags.App),
    implicationRights = listOf(ViewProject, ViewVaultConnection)
), ProjectRight
