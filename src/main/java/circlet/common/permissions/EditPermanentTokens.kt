/*
 * Defines a profile right for managing permanent tokens, available to members, collaborators,
 * guests and apps, with indirect holding allowed.
 */
package circlet.common.permissions

object EditPermanentTokens : RightImpl(
    rightType = RightType.Profile,
    key = "Profile.PermanentTokens.Edit",
    title = "Manage permanent tokens",
    group = RightGroup.MemberPermanentTokens,
    flags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.Guest, RightFlags.App),
    allowIndirect = true
), SharableGuestRight
