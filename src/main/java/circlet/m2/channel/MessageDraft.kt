/*
 * Holds a message editor draft as text, attachments and a mention cache, plus flags. The secondary
 * constructors build either an empty draft or one from a server M2Draft or a local
 * M2DraftSnapshot. Those last two go through the text-based constructor, which normalises the text
 * and derives the mentions through the completion view model, and sets advanceVersion to false.
 */
package circlet.m2.channel

import circlet.client.api.Attachment
import circlet.client.api.chat.M2Draft
import circlet.completion.CompletionVm
import circlet.completion.mentions.CompletedMentionsCache

data class MessageDraft(
    val clientText: String,
    val attachments: List<Attachment>,
    val mentions: CompletedMentionsCache,
    val advanceVersion: Boolean = true,
    val locallyCreated: Boolean = false,
) {
    constructor() : this(true)

    constructor(advanceVersion: Boolean) : this("", emptyList(), CompletedMentionsCache(), advanceVersion)

    /**
     * Entries whose attachment is null are dropped.
     */
    constructor(draft: M2Draft, completion: CompletionVm) : this(draft.message, draft.attachments.mapNotNull { it.attachment }, completion) {

    }

    constructor(local: M2DraftSnapshot, completion: CompletionVm) : this(local.message, local.attachments, completion) {

    }

    constructor(serverText: String, attachments: List<Attachment>, completion: CompletionVm) : this(
        completion.normalizeText(serverText),
        attachments,
        completion.getMentionsCache(serverText),
        advanceVersion = false,
    )
}
