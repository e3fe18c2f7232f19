package circlet.common.permissions

/**
 * Global right that implies AddCustomEmoji and ViewCustomEmojiList; only members and apps accept
 * it.
 */
object ManageEmojis : RightImpl(
    RightType.Global,
    "Emojis.Manage",
    name = "Manage emoji",
    group = EmojisGroup,
    acceptedFlags = setOf(RightFlags.Member, RightFlags.App),
    isImplication = true,
    implicationRights = listOf(AddCustomEmoji, ViewCustomEmojiList)
), GlobalRight
