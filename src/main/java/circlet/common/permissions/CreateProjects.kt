package circlet.common.permissions

/**
 * Global right for members and apps, gated by email verification.
 */
object CreateProjects :
    RightImpl(
        RightType.Global,
        "Project.Create",
        "Create projects",
        groupId = RightGroup.Project,
        availabilityFlags = setOf(RightFlags.Member, RightFlags.App),
        requiresEmailsVerification = true,
    ),
    GlobalRight
