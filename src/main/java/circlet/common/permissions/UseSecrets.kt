/*
 * Project right for members and apps to use project secrets. It lists both ViewProject and
 * ViewSecretKeys as granted rights.
 */
package circlet.common.permissions

object UseSecrets : RightImpl(
    rightType = RightType.Project,
    key = "Project.Secrets.Use",
    title = "Use project secrets",
    group = RightGroup.ProjectSecrets,
    flags = setOf(RightFlags.Member, RightFlags.App),
    grantedRights = listOf(ViewProject, ViewSecretKeys),
), ProjectRight
