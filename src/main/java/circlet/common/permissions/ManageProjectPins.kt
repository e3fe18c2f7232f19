package circlet.common.permissions

/**
 * Project right with no implied rights, accepted only for members and apps.
 */
object ManageProjectPins : RightImpl(
    RightType.Project,
    "Project.ManagePins",
    name = "Manage project sidebar pins",
    group = RightGroup.Project,
    acceptedFlags = setOf(RightFlags.Member, RightFlags.App)
), ProjectRight
