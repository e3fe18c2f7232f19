package circlet.common.permissions

/**
 * Declared as an application right although typed Global; requires ViewApplications.
 */
object DeleteApplications :
    RightImpl(
        RightType.Global,
        "Applications.Delete",
        "Delete applications",
        groupId = RightGroup.Application,
        availabilityFlags = setOf(RightFlags.Member, RightFlags.App),
        dependencies = listOf(ViewApplications),
    ),
    ApplicationRight
