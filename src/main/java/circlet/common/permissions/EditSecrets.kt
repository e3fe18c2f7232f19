package circlet.common.permissions

/**
 * Editing requires a verified email, and the right depends on viewing the project and the secret
 * keys.
 */
object EditSecrets : RightImpl(
    RightType.Project,
    id = "Project.Secrets.Edit",
    name = "Update project secrets",
    description = null,
    RightGroup.ProjectSecrets,
    defaultFlags = setOf(RightFlags.Member, RightFlags.App),
    requiresVerifiedMail = true,
    dependencies = listOf(ViewProject, ViewSecretKeys)
), ProjectRight
