package circlet.common.permissions

/**
 * Changing parameters implies both ViewProject and ViewParameters, so modifiers can read what they
 * edit.
 */
@ServerFeature(ProjectFeature.JOBS)
object ModifyParameters : RightImpl(
    RightType.Project,
    "Project.Params.Modify",
    name = "Modify project parameters",
    group = RightGroup.ProjectParameters,
    acceptedFlags = setOf(RightFlags.Member, RightFlags.App),
    isImplication = true,
    implicationRights = listOf(ViewProject, ViewParameters)
), ProjectRight
