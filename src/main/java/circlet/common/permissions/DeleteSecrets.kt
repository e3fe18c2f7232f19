package circlet.common.permissions

/**
 * Same dependencies as CreateSecrets: project and secret key visibility.
 */
object DeleteSecrets :
    RightImpl(
        RightType.Project,
        "Project.Secrets.Delete",
        "Delete project secrets",
        groupId = RightGroup.ProjectSecrets,
        availabilityFlags = setOf(RightFlags.Member, RightFlags.App),
        requiresEmailsVerification = true,
        dependencies = listOf(ViewProject, ViewSecretKeys),
    ),
    ProjectRight
