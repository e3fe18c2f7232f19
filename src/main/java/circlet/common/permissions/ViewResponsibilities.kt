package circlet.common.permissions

/**
 * Viewing project responsibilities; ManageResponsibilities implies it.
 */
object ViewResponsibilities : RightImpl(
    RightType.Project, "Project.Responsibilities.View",
    "View responsibilities",
    group = RightGroup.ProjectResponsibilities,
    flags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.Guest, RightFlags.App),
    grantedRights = listOf(ViewProject)
), ProjectRight
