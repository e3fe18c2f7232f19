package circlet.common.permissions

/**
 * Viewing a project; the base that the project rights imply.
 */
object ViewProject : RightImpl(
    RightType.Project, "Project.View",
    "View project",
    group = RightGroup.Project,
    flags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.Guest, RightFlags.App)
), ProjectRight
