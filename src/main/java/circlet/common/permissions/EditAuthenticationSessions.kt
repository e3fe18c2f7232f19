/*
 * Defines a profile-level right for managing authentication sessions that every flag here allows
 * and that permits indirect holding.
 */
package circlet.common.permissions

object EditAuthenticationSessions : RightImpl(
    rightType = RightType.Profile,
    key = "Profile.AuthenticationSessions.Edit",
    title = "Manage authentication sessions",
    group = RightGroup.MemberAuthSessions,
    flags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.Guest, RightFlags.App),
    allowIndirect = true
), SharableGuestRight
