/*
 * Defines the profile-update right, open to members, collaborators, guests and apps, granting
 * ViewProfile and listed by deprecated EditProfile.
 */
package circlet.common.permissions

object EditProfile2 : RightImpl(
    rightType = RightType.Profile,
    key = "Profile.Edit.2",
    title = "Update member profiles",
    group = RightGroup.Members,
    grantedRights = listOf(ViewProfile),
    flags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.Guest, RightFlags.App),
    allowIndirect = true
), SharableGuestRight
