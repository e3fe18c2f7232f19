/*
 * Keeps a deprecated profile right, also an ObsoleteRight, that grants ViewProfile, EditProfile2
 * and EditMemberLocations, limited to members and apps.
 */
package circlet.common.permissions

@Deprecated("Obsolete right")
object EditProfile : RightImpl(
    rightType = RightType.Profile,
    key = "Profile.Edit",
    title = "Update member profiles and edit locations",
    group = RightGroup.Members,
    grantedRights = listOf(ViewProfile, EditProfile2, EditMemberLocations),
    flags = setOf(RightFlags.Member, RightFlags.App),
    allowIndirect = true
), SharableGuestRight, ObsoleteRight
