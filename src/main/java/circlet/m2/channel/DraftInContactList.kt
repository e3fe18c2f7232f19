package circlet.m2.channel

/**
 * Draft text shown for a contact; channelId is null when the contact has no channel id to attach.
 */
data class DraftInContactList(
    val contactKey: String,
    val channelId: String?,
    val draft: String,
    val time: Long
)
