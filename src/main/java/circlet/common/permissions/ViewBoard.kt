/*
 * Project right for issue boards in ProjectBoards; it passes an extra description string after the
 * title and lists ViewIssues as its granted right.
 */
package circlet.common.permissions

@FeatureFlag(ProjectFeature.JOBS)
object ViewBoard : RightImpl(
    RightType.Project, "Project.Planning.Boards.View",
    "View boards",
    "View issue boards",
    group = ProjectBoards,
    grantedRights = listOf(ViewIssues),
    flags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.Guest, RightFlags.App)
), ProjectRight
