/*
 * Project right to delete project secrets for members and apps; grants ViewProject and
 * ViewSecretKeys, same as CreateSecrets.
 */
package circlet.common.permissions

object DeleteSecrets :
    RightImpl(
        RightType.Project,
        "Project.Secrets.Delete",
        "Delete project secrets",
        group = RightGroup.ProjectSecrets,
        flags = setOf(RightFlags.Member, RightFlags.App),
        grantedRights = listOf(ViewProject, ViewSecretKeys),
    ),
    ProjectRight
