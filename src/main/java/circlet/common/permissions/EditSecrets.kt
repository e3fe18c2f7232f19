/*
 * Declares the project right to update project secrets, flagged for members and apps, with
 * ViewProject and ViewSecretKeys as its granted rights.
 */
package circlet.common.permissions

object EditSecrets : RightImpl(
    RightType.Project,
    key = "Project.Secrets.Edit",
    title = "Update project secrets",
    description = null,
    RightGroup.ProjectSecrets,
    flags = setOf(RightFlags.Member, RightFlags.App),
    grantedRights = listOf(ViewProject, ViewSecretKeys)
), ProjectRight
