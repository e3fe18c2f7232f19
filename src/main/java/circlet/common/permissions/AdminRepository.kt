package circlet.common.permissions

/**
 * Repository administration; implies VcsAdmin.
 */
object AdminRepository : RightImpl(
    RightType.Project, "VcsRepository.AdminRepository",
    "Administer repositories",
    group = RightGroup.VcsRepositories,
    flags = setOf(RightFlags.Member, RightFlags.App),
    grantedRights = listOf(VcsAdmin)
), ProjectRight
