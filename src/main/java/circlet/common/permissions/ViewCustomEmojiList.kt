/*
 * Global right to view custom emoji in EmojisGroup, flagged for members, collaborators, guests and
 * apps.
 */
package circlet.common.permissions

object ViewCustomEmojiList : RightImpl(
    RightType.Global, "Emojis.ViewEmojiList",
    "View custom emoji",
    group = EmojisGroup,
    flags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.Guest, RightFlags.App)
), GlobalRight
