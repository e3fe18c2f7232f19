/*
 * Defines a profile right for updating languages, open to members, collaborators, guests and apps,
 * and granting ViewLanguages.
 */
package circlet.common.permissions

object EditLanguages : RightImpl(
    rightType = RightType.Profile,
    key = "Profile.Languages.Edit",
    title = "Update languages",
    group = RightGroup.MemberLanguages,
    grantedRights = listOf(ViewLanguages),
    flags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.Guest, RightFlags.App),
    allowIndirect = true
), SharableGuestRight
