/*
 * Profile-typed global right for setting up one's own two-factor authentication and creating
 * application passwords, open to members, collaborators and guests.
 */
package circlet.common.permissions

object SetUpTwoFactorAuthentication : RightImpl(
    rightType = RightType.Profile,
    key = "Profile.TwoFactorAuthentication.Create",
    title = "Set up two-factor authentication for yourself and create application passwords",
    group = RightGroup.TwoFactorAuthentication,
    flags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.Guest)), GlobalRight
