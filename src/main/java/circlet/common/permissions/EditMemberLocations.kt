/*
 * Defines a profile right for editing member locations, limited to members and apps, and allowing
 * indirect holding.
 */
package circlet.common.permissions

object EditMemberLocations : RightImpl(
    rightType = RightType.Profile,
    key = "Profile.Locations.Edit",
    title = "Edit locations",
    group = RightGroup.MemberLocations,
    flags = setOf(RightFlags.Member, RightFlags.App),
    allowIndirect = true
), SharableProfileRight
