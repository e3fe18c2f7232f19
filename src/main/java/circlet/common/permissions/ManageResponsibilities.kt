package circlet.common.permissions

/**
 * Named as "Update responsibilities" in the UI; it also implies ViewResponsibilities within the
 * project.
 */
object ManageResponsibilities : RightImpl(
    RightType.Project,
    "Project.Responsibilities.Manage",
    name = "Update responsibilities",
    group = RightGroup.ProjectResponsibilities,
    acceptedFlags = setOf(RightFlags.Member, RightFlags.App),
    isImplication = true,
    implicationRights = listOf(ViewResponsibilities)
), ProjectRight
