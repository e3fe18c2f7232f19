package circlet.common.permissions

/**
 * Adding member profiles to the organization.
 */
object AddNewProfile : RightImpl(
    RightType.Global, "Profile.Create",
    "Add members",
    group = RightGroup.Members,
    flags = setOf(RightFlags.Member, RightFlags.App)
), GlobalRight
