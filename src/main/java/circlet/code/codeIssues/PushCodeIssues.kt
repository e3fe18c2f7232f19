/*
 * Declares a project-level right with the key "VcsRepository.CodeIssues.Push" in the VCS
 * repositories group, which apps, members and collaborators can hold, and links it to the jobs
 * project feature.
 */
package circlet.code.codeIssues

import circlet.common.permissions.ProjectFeature
import circlet.common.permissions.ProjectRight
import circlet.common.permissions.RightFlags
import circlet.common.permissions.RightGroup
import circlet.common.permissions.RightImpl
import circlet.common.permissions.RightType

object PushCodeIssues : RightImpl(
    rightType = RightType.Project,
    key = "VcsRepository.CodeIssues.Push",
    title = "Report code issues for repository",
    group = RightGroup.VcsRepositories,
    flags = setOf(RightFlags.App, RightFlags.Member, RightFlags.Collaborator)
), ProjectRight {
    val feature: ProjectFeature = ProjectFeature.JOBS
}
