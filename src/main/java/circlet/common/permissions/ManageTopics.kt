package circlet.common.permissions

/**
 * Gated by the Topics feature flag; it implies ViewProject so topic managers can open the project.
 */
@ServerFeature(AppFeatureFlag.Topics)
object ManageTopics : RightImpl(
    RightType.Project,
    "Project.Topics.Manage",
    name = "Manage topics",
    group = RightGroup.ProjectTopics,
    acceptedFlags = setOf(RightFlags.Member, RightFlags.App),
    implicationRights = listOf(ViewProject)
), ProjectRight
