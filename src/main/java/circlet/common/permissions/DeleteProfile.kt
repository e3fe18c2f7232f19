/*
 * Profile right to delete a member profile for all four flag kinds, granting EditProfile2, marked
 * SharableGuestRight.
 */
package circlet.common.permissions

object DeleteProfile : RightImpl(
    RightType.Profile,
    "Profile.Delete",
    "Delete member profile",
    group = RightGroup.Members,
    flags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.Guest, RightFlags.App),
    grantedRights = listOf(EditProfile2),
), SharableGuestRight
