/*
 * Declares a global right for members and apps granting AddCustomEmoji and ViewCustomEmojiList.
 */
package circlet.common.permissions

object ManageEmojis : RightImpl(
    RightType.Global,
    "Emojis.Manage",
    title = "Manage emoji",
    group = EmojisGroup,
    flags = setOf(RightFlags.Member, RightFlags.App),
    grantedRights = listOf(AddCustomEmoji, ViewCustomEmojiList)
), GlobalRight
