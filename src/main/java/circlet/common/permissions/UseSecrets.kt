package circlet.common.permissions

/**
 * Implies ViewProject and ViewSecretKeys, so secret names are visible to anyone using them.
 */
object UseSecrets : RightImpl(
    type = RightType.Project,
    id = "Project.Secrets.Use",
    displayName = "Use project secrets",
    group = RightGroup.ProjectSecrets,
    feature = ProjectFeature.JOBS,
    flags = setOf(RightFlags.Member, RightFlags.App),
    implies = listOf(ViewProject, ViewSecretKeys),
), ProjectRight
