package circlet.common.permissions

/**
 * Needs both project visibility and secret key viewing.
 */
object CreateSecrets : RightImpl(
    RightType.Project,
    "Project.Secrets.Create",
    "Create project secrets",
    groupId = RightGroup.ProjectSecrets,
    availabilityFlags = setOf(RightFlags.Member, RightFlags.App),
    requiresEmailsVerification = true,
    dependencies = listOf(ViewProject, ViewSecretKeys),
), ProjectRight
