package circlet.common.permissions

/**
 * Global right with an explicitly empty dependency list; members and apps only.
 */
object CreateApplications :
    RightImpl(
        RightType.Global,
        "Applications.Create",
        "Create applications",
        groupId = RightGroup.Application,
        availabilityFlags = setOf(RightFlags.Member, RightFlags.App),
        dependencies = emptyList(),
    ),
    GlobalRight
