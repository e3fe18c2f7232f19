/*
 * Declares the profile right to manage two-factor authentication and application passwords. Unlike
 * most rights here, it is flagged for members, collaborators, guests and apps alike, and it
 * implements SharableGuestRight.
 */
package circlet.common.permissions

object EditTwoFactorAuthentication : RightImpl(
    RightType.Profile,
    key = "Profile.TwoFactorAuthentication.Edit",
    title = "Manage two-factor authentication and application passwords",
    description = null,
    RightGroup.TwoFactorAuthentication,
    flags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.Guest, RightFlags.App)), SharableGuestRight
