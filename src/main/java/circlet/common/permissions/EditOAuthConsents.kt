/*
 * Defines a profile right for viewing and removing application consents, flagged for every holder
 * kind here and allowing indirect holding.
 */
package circlet.common.permissions

object EditOAuthConsents : RightImpl(
    rightType = RightType.Profile,
    key = "Profile.ApplicationConsents.Edit",
    title = "View and remove application consents",
    group = RightGroup.MemberConsents,
    flags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.Guest, RightFlags.App),
    allowIndirect = true
), SharableGuestRight
