package circlet.common.permissions

/**
 * Requires viewing both the project and its parameters before deleting.
 */
object DeleteParameters :
    RightImpl(
        RightType.Project,
        "Project.Params.Delete",
        "Delete project parameters",
        groupId = RightGroup.ProjectParameters,
        availabilityFlags = setOf(RightFlags.Member, RightFlags.App),
        requiresEmailsVerification = true,
        dependencies = listOf(ViewProject, ViewParameters),
    ),
    ProjectRight
