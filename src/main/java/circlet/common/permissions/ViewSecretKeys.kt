package circlet.common.permissions

/**
 * Viewing the keys of project secrets, not their values.
 */
object ViewSecretKeys : RightImpl(
    RightType.Project, "Project.Secrets.View",
    "View project secret keys",
    group = RightGroup.ProjectSecrets,
    flags = setOf(RightFlags.Member, RightFlags.App),
    grantedRights = listOf(ViewProject)
), ProjectRight
