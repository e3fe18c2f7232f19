/*
 * Profile-typed right to view direct messages that carries no App flag, so only members,
 * collaborators and guests are flagged.
 */
package circlet.common.permissions

object ViewDirectMessages : RightImpl(
    RightType.Profile,
    "Profile.DirectMessages.ReadMessages",
    "View direct messages",
    group = RightGroup.DirectMessages,
    flags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.Guest)), GlobalRight
