package circlet.common.permissions

/**
 * Adding custom emoji; ManageEmojis implies it.
 */
object AddCustomEmoji : RightImpl(
    RightType.Global, "Emojis.Add",
    "Add custom emoji",
    group = EmojisGroup,
    flags = setOf(RightFlags.Member, RightFlags.App),
    grantedRights = listOf(ViewCustomEmojiList)
), GlobalRight
