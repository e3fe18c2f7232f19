/*
 * Holds one contact's message draft, shared by the channel view models attached to it, along with
 * the tag, version, source key and edit metadata needed to save it. Whenever anyChannelHasInput or
 * the draft emits, check recomputes changeCount, and visibleInContactList follows it. toSnapshot
 * captures the current state, and reset starts a new empty draft under a later version and new
 * tag. saveOnServer sends a snapshot, first looking up sourceKey through the self profile when it
 * is null.
 */
package circlet.m2.channel

import circlet.client.M2Ex
import circlet.client.api.Attachment
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.impl.asM2
import circlet.m2.contacts2.ensureChannelRecord
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import libraries.io.random.Random
import runtime.reactive.MutableProperty
import runtime.reactive.combineLatest
import runtime.reactive.mutableProperty
import runtime.reactive.property.map
import libraries.klogging.KLoggers

private val logger = KLoggers.logger {}

class M2DraftContainer(
    val lifetime: Lifetime,
    val serverTime: ServerTime,
    var draftTimestamp: Long,
    var tag: String,
    val contactKey: String,
    initialSourceKey: String?,
    var isDirty: Boolean,
    var lastEditedAt: Long
) {
    val draft: MutableProperty<MessageDraft?> =
        mutableProperty(null)

    val channelVms: ArrayList<M2ChannelVm> = arrayListOf()
    val anyChannelHasInput = mutableProperty(false)
    val changeCount = mutableProperty(0)
    /**
     * True only while changeCount is positive: 0 gives false, 2 gives true.
     */
    val visibleInContactList = changeCount.map(lifetime) { c -> c > 0 }
    val sourceKey = mutableProperty<String?>(initialSourceKey)

    init {
        // Drops every attached view model once the lifetime ends.
        lifetime.onTerminationUnit {
            channelVms.clear()
        }

        // Text and attachments last recorded while no channel had input, letting check tell a real
        // edit from a repeated emission.
        var lastVm: String? = null
        var lastDraft: List<Attachment> = emptyList()

        fun check(combined: Pair<Boolean, MessageDraft?>) {
            val (hasInput, messageDraft) = combined

            val oldChangeCount = changeCount.value > 0
            val newDraft = messageDraft != null && !(messageDraft.clientText.isBlank() && messageDraft.attachments.isEmpty())
            val vm = messageDraft?.clientText.orEmpty()
            val draft = messageDraft?.attachments.orEmpty()

            // Count changes of a non-empty draft made while no channel has input
            changeCount.value =
                when {
                    // Example with no input: a first non-empty draft sets 1, editing the text from
                    // "a" to "ab" raises it to 2, and an emission with the same text and
                    // attachments sets it back to 1.
                    !hasInput && newDraft -> if (oldChangeCount && (vm != lastVm || draft != lastDraft))
                        changeCount.value.inc()
                    else 1
                    // When a channel gains input, a counted draft drops back to 1; an uncounted
                    // one stays 0.
                    hasInput && newDraft && oldChangeCount -> 1
                    else -> 0
                }

            // The baseline moves only while no channel has input and the count is positive, so
            // edits made during input are never compared against.
            if (!hasInput) {
                if (changeCount.value > 0) {
                    lastVm = vm
                    lastDraft = draft
                }
            }
        }

        // combineLatest calls check whenever either property emits, for as long as the lifetime
        // lasts.
        anyChannelHasInput.combineLatest(draft).forEach(lifetime) { check(it) }
    }

    fun toSnapshot(): M2DraftSnapshot {
        val value = draft.value
        // Mentions are turned into plain text; a null draft gives empty text and no attachments.
        val plainText = value?.clientText?.let { value.mentions.resolveMentions(it).first } ?: ""
        val attachments = value?.attachments ?: emptyList()
        return M2DraftSnapshot(tag, draftTimestamp, sourceKey.value, plainText, attachments, isDirty, lastEditedAt, contactKey)
    }

    fun reset() {
        // The new version is a server time after the previous one and the tag is new random hex,
        // so the empty draft is saved as a separate, dirty version.
        draftTimestamp = serverTime.nextTimeAfter(draftTimestamp)
        tag = Random.randomHex(16)
        isDirty = true
        lastEditedAt = System.currentTimeMillis()
        draft.value = MessageDraft(true)
        changeCount.value = 0
    }

    suspend fun saveOnServer(client: KCircletClient, selfProfile: ChatContactRecord, contactKey: String, snapshot: M2DraftSnapshot) {
        // The key is looked up only once; later saves reuse the stored value.
        if (sourceKey.value == null) {
            sourceKey.value = selfProfile.ensureChannelRecord(client).id
        }

        logger.trace { "Save $snapshot" }
        // The snapshot must carry a tag and a version or the !! assertions throw; the contactKey
        // argument is sent, not the container's field.
        M2Ex(client.apiService.asM2()).sendMessageWithAttachments(
            snapshot.tag!!,
            snapshot.version!!,
            contactKey,
            sourceKey.value!!,
            snapshot.message,
            snapshot.attachments
        )
    }
}
