/*
 * Project right to create project secrets for members and apps, granting ViewProject and
 * ViewSecretKeys.
 */
package circlet.common.permissions

object CreateSecrets : RightImpl(
    RightType.Project,
    "Project.Secrets.Create",
    "Create project secrets",
    group = RightGroup.ProjectSecrets,
    flags = setOf(RightFlags.Member, RightFlags.App),
    grantedRights = listOf(ViewProject, ViewSecretKeys),
), ProjectRight
