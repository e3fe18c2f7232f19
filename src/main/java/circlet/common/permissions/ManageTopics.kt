/*
 * Declares a project topics right for members and apps, tied to the Topics flag, granting
 * ViewProject.
 */
package circlet.common.permissions

@ServerFeature(flag = AppFeatureFlag.Topics::class)
object ManageTopics : RightImpl(
    RightType.Project,
    "Project.Topics.Manage",
    title = "Manage topics",
    group = RightGroup.ProjectTopics,
    flags = setOf(RightFlags.Member, RightFlags.App),
    grantedRights = listOf(ViewProject)
), ProjectRight
