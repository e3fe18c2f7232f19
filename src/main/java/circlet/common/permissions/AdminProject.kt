package circlet.common.permissions

/**
 * Project administration.
 */
object AdminProject : RightImpl(
    RightType.Project, "Project.Admin",
    "Administer project",
    group = RightGroup.Project,
    flags = setOf(RightFlags.Member, RightFlags.App),
    grantedRights = listOf(ViewProject)
), ProjectRight
