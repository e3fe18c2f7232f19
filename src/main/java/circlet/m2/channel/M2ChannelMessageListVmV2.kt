/*
 * Applies chat modifications to a channel's item map and reconciles lists of optimistic models.
 * applyModification finds the target item by id, or failing that by temporary id. It then builds a
 * new or changed ChannelItemModel for each modification kind. It only reads items, and returns
 * null when nothing should be stored. mergeOptimisticModelsExcluding overlays a right-hand list
 * onto the receiver by id, pairs pending local entries with confirmed ones that have the same
 * text, appends the rest, and finally drops excluded ids.
 */
package circlet.m2.channel

import circlet.client.api.Attachment
import circlet.client.api.AttachmentInfo
import circlet.client.api.ChangeUnfurlViewType
import circlet.client.api.ChatModification
import circlet.client.api.DeleteMessage
import circlet.client.api.EditMessage
import circlet.client.api.M2TextItemContent
import circlet.client.api.NewMessage
import circlet.client.api.PublishMessage
import circlet.client.api.TD_MemberProfile
import circlet.client.api.UnfurlAttachment
import circlet.platform.api.Ref
import circlet.platform.api.Unfurl
import circlet.platform.api.UnfurlViewType
import circlet.platform.api.addMonths
import circlet.platform.api.now
import circlet.platform.api.nowKDateTime
import circlet.platform.api.nowMillis
import circlet.principals.fromMemberProfile
import libraries.klogging.KLoggers

private val logger = KLoggers.logger {}

/**
 * Only EditMessage and NewMessage carry attachments, and a null list becomes empty. The when has
 * no else branch, so a new ChatModification kind needs a branch here.
 */
fun ChatModification.attachmentsOf(): List<Attachment> = when (this) {
    is EditMessage -> attachments ?: emptyList()
    is PublishMessage -> emptyList()
    is NewMessage -> attachments ?: emptyList()
    is ChangeUnfurlViewType -> emptyList()
    is DeleteMessage -> emptyList()
}

/**
 * Returns the model to store, or null for no change. timeDelayMonths moves created forward by that
 * many months and time by 1000 ms per month. For example, a value of 2 gives created two months
 * ahead and time 2000 ms ahead.
 */
fun ChatMessagesContainer.applyModification(
    modification: ChatModification,
    me: Ref<TD_MemberProfile>,
    previousId: String?,
    timeDelayMonths: Int,
    retained: Boolean
): ChannelItemModel? {
    // look up by id first, then by temporary id
    val modificationMessage = items[modification.id] ?: items.values.firstOrNull { it.temporaryId == modification.id }
    // When retained is true, every kind except NewMessage returns null, even if the item exists.
    if (retained && modification !is NewMessage) return null

    return when (modification) {
        is NewMessage -> {
            // A pending message with this id is rebuilt, keeping its created and time, so a
            // resend does not move it; a confirmed one leaves the container unchanged.
            if (modificationMessage == null || modificationMessage.isPending()) {
                // temporaryId is set to the modification id, so later modifications carrying that
                // id still reach this item through the temporaryId fallback lookup.
                ChannelItemModel(
                    id = modification.id,
                    text = modification.text,
                    channelId = previousId,
                    archived = false,
                    details = M2TextItemContent(),
                    created = modificationMessage?.created ?: addMonths(now(), timeDelayMonths),
                    author = me.fromMemberProfile(),
                    time = modificationMessage?.time ?: (nowMillis() + (1000 * timeDelayMonths)),
                    attachments = modification.attachments?.map { AttachmentInfo(it) } ?: emptyList(),
                    pending = modification.pending,
                    temporaryId = modification.id,
                    mentions = modification.mentions ?: emptyList()
                )
            } else {
                null
            }
        }
        is EditMessage -> {
            // Attachments are converted first, so the unchanged check compares them by equality
            // with the stored AttachmentInfo list. A copy stamps edited only for a non-pending
            // message. It resets details only when the text differs.
            val attachments = modification.attachments?.map { AttachmentInfo(it) } ?: emptyList()
            val mentions = modification.mentions

            // An edit for an unknown item creates one only when the id has at least 16 characters,
            // with pending defaulting to false. A shorter unknown id yields null.
            if (modificationMessage == null && modification.id.length >= 16) {
                ChannelItemModel(
                    modification.id,
                    modification.text,
                    previousId,
                    archived = false,
                    details = M2TextItemContent(),
                    created = addMonths(now(), timeDelayMonths),
                    author = me.fromMemberProfile(),
                    time = nowMillis() + (1000 * timeDelayMonths),
                    attachments = attachments,
                    pending = modification.pending ?: false,
                    temporaryId = modification.id,
                    mentions = mentions ?: emptyList()
                )
            } else if (modificationMessage == null) {
                null
            } else if (modificationMessage.text == modification.text && modificationMessage.attachments == attachments)
            // nothing changed
                null
            else modificationMessage.copy(
                edited = if (!modificationMessage.pending) nowKDateTime() else null,
                text = modification.text,
                details = if (modificationMessage.text != modification.text) M2TextItemContent() else modificationMessage.details,
                attachments = attachments,
                mentions = mentions ?: emptyList()
            )
        }
        is ChangeUnfurlViewType -> {
            modificationMessage ?: return null
            // Entries mapped to null are dropped from the list. If the stored attachments are
            // null, the result stays null.
            val attachments = modificationMessage.attachments?.mapNotNull {
                val unfurlAttachment = (it.attachment as? UnfurlAttachment)
                val unfurl = unfurlAttachment?.unfurl
                when {
                    unfurlAttachment == null || unfurl == null -> it // not an unfurl, keep as is
                    // Unfurls for other links pass through untouched.
                    unfurl.link != modification.unfurlLink -> it
                    // The unfurl is removed when viewTypes is non-null and either has at most one
                    // entry or lacks Attachment. For example, [Attachment] or [Inline] are
                    // removed, while [Inline, Attachment] goes on to the rebuild.
                    unfurl.viewTypes?.let { viewTypesWithoutAttachment -> viewTypesWithoutAttachment.size <= 1 || UnfurlViewType.Attachment !in viewTypesWithoutAttachment } == true ->
                        // no other view type to switch to, skip
                        null

                    else -> {
                        // Drops Attachment from the view types, so [Inline, Attachment] becomes
                        // [Inline]. Null viewTypes fall back to [Inline].
                        val viewTypes = unfurl.viewTypes?.minus(UnfurlViewType.Attachment) ?: listOf(UnfurlViewType.Inline)
                        // The unfurl is rebuilt field by field with only viewTypes changed. The
                        // attachment id and onlyVisibleToYou are kept.
                        AttachmentInfo(
                            UnfurlAttachment(
                                unfurl = Unfurl(
                                    title = unfurl.title,
                                    link = unfurl.link,
                                    text = unfurl.text,
                                    details = unfurl.details,
                                    sitename = unfurl.sitename,
                                    image = unfurl.image,
                                    imageMime = unfurl.imageMime,
                                    imageWidth = unfurl.imageWidth,
                                    imageHeight = unfurl.imageHeight,
                                    video = unfurl.video,
                                    videoIFrame = unfurl.videoIFrame,
                                    videoMime = unfurl.videoMime,
                                    videoWidth = unfurl.videoWidth,
                                    videoHeight = unfurl.videoHeight,
                                    favicon = unfurl.favicon,
                                    alwaysInline = unfurl.alwaysInline,
                                    onlyForCustomLinks = unfurl.onlyForCustomLinks,
                                    viewTypes = viewTypes
                                ),
                                id = unfurlAttachment.id,
                                onlyVisibleToYou = unfurlAttachment.onlyVisibleToYou
                            )
                        )
                    }
                }
            }
            // Returns a copy even when no attachment matched the link, so a known item never
            // yields null here.
            modificationMessage.copy(
                attachments = attachments
            )
        }
        is DeleteMessage -> {
            modificationMessage ?: return null
            // Deletion archives the item and clears its attachments but keeps its text.
            modificationMessage.copy(
                archived = true,
                attachments = emptyList()
            )
        }
        is PublishMessage -> {
            modificationMessage ?: return null
            // Publishing confirms the item and stamps both created and time with the current
            // moment.
            modificationMessage.copy(
                created = nowKDateTime(),
                pending = false,
                time = nowMillis()
            )
        }
    }
}

/**
 * The receiver's order is kept and unmatched right entries go at the end. A pending local entry
 * can be replaced by a confirmed right entry with a different id.
 */
fun List<OptimisticModel>.mergeOptimisticModelsExcluding(right: List<OptimisticModel>, remove: Set<String>): ArrayList<OptimisticModel> {
    val local = ArrayList<OptimisticModel>(this)
    // A LinkedHashMap keeps right's order for the final append. A repeated id keeps its first
    // position but takes the last value.
    val rs = LinkedHashMap<String, OptimisticModel>().apply { right.forEach { put(it.id, it) } }
    for (i in 0 until local.size) {
        val lm = local[i]
        val rm = rs[lm.id]
        if (rm != null) {
            // A right entry with the same id replaces the local one. It is then removed from the
            // map so it is not appended again.
            local[i] = rm
            if (rs.remove(lm.id) != null) {
                continue
            }
        }
        // This is reached only when no right entry has this id. The first confirmed right entry
        // with equal text takes the slot. For example, local pending "hi" with id t1 and right
        // confirmed "hi" with id 42 leaves 42 in that slot.
        if (lm.isPending()) {
            // find a confirmed model with the same text
            rs.values.firstOrNull { r -> !r.isPending() && r.text == lm.text }?.let {
                local[i] = it
                rs.remove(it.id)
            }
        }
    }
    // Whatever was not consumed above is appended in right's order.
    local.addAll(rs.values)
    return if (remove.isEmpty()) {
        local
    } else {
        // Exclusion runs after merging, so it also removes right entries with those ids.
        ArrayList(local.filterNot { remove.contains(it.id) })
    }
}

/**
 * Same merge with nothing excluded.
 */
fun List<OptimisticModel>.mergeOptimisticModels(other: List<OptimisticModel>): ArrayList<OptimisticModel> {
    return mergeOptimisticModelsExcluding(other, emptySet())
}
