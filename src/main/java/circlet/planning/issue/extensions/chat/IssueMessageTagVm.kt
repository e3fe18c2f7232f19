/*
 * Supplies issue tags for chat messages. refreshItems turns the non-pending messages into refs to
 * their issue records. A throttled watcher resolves those refs and mirrors them into a map.
 * observeTags looks up one message in that map and derives a live list of issue and external-issue
 * tags from its record, or an empty list when any step finds nothing.
 */
package circlet.planning.issue.extensions.chat

import circlet.m2.channel.ChannelItemModel
import circlet.m2.channel.toArenaRef
import circlet.m2.message.ChatMessageTagExtension
import circlet.m2.message.MessageTag
import circlet.planning.MessageIssueRecord
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.refProperty
import circlet.platform.client.resolveOrNull
import circlet.platform.client.toExtRef
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launchWithLifetime
import runtime.dispatchJvm
import runtime.reactive.ObservableMutableMap
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.derived
import runtime.reactive.forEachLifetime
import runtime.reactive.observeItem
import runtime.reactive.throttle

class IssueMessageTagVm(
    private val client: KCircletClient,
    private val lifetime: Lifetime,
) : ChatMessageTagExtension {
    /**
     * Latest record refs set by refreshItems; only the throttled watcher in init reads it.
     */
    private val messageIssueRefs: PropertyImpl<List<Ref<MessageIssueRecord>>> = PropertyImpl(emptyList())
    /**
     * Resolved record refs keyed by ref id; observeTags looks entries up by message item id.
     */
    private val issueRefs: ObservableMutableMap<String, Ref<MessageIssueRecord>> = ObservableMutableMap.create(emptyMap())

    init {
        // Throttling merges quick runs of refreshItems calls; each emitted list is handled under
        // its own lifetime.
        messageIssueRefs.throttle(100, dispatchJvm())
            .forEachLifetime(lifetime) { lifetime, messageIssueRefs ->
                launchWithLifetime(lifetime, dispatchJvm()) {
                    // The refs are resolved before they enter the map, so observers only see
                    // entries that have been through resolution.
                    client.arenaManager.resolveRefs(messageIssueRefs, true)
                    issueRefs.batch {
                        // Drop entries that are no longer referenced, then store the current refs
                        val messageIssueIds = messageIssueRefs.map { it.id }.toSet()
                        // Example: map holds ids a and b and the new list has b and c; a is
                        // removed, b is replaced and c is added.
                        val rm = entries.filter { (id, _) -> id !in messageIssueIds }
                        rm.forEach { (k, _) -> remove(k) }
                        messageIssueRefs.forEach {
                            issueRefs.put(it.id, it)
                        }
                    }
                }
            }
    }

    override fun refreshItems(messages: List<ChannelItemModel>) {
        // Pending messages are left out, so they never get a record and show no tags.
        messageIssueRefs.value = messages
            .filter { !it.isPending }
            .map { it.toArenaRef(client.arenaManager).toExtRef(MessageIssueRecord::class) }
    }

    override fun observeTags(
        lifetimed: Lifetimed,
        message: Property<ChannelItemModel>,
    ): Property<List<MessageTag>> = with(lifetimed) {
        val messageId = derived(false) {
            val m = read(message)
            // Pending messages give null here, which makes the tag list below empty.
            if (m.isPending) return@derived null
            m.itemId
        }
        derived(false) {
            val id = read(messageId) ?: return@derived emptyList()
            val issueRef = read(observeItem(issueRefs, id)) ?: return@derived emptyList()
            val issue = issueRef.refProperty() ?: return@derived emptyList()
            val mur = read(issue) ?: return@derived emptyList()
            // Only issue refs that resolve at this point become tags; the rest are dropped.
            val l = mur.issues.filter { it.resolveOrNull() != null }.map { IssueChatChannelItemTag(it.refProperty()) }
            val e = (mur.externalIssues ?: emptyList()).filter { it.resolveOrNull() != null }
                .map { ExternalIssueChatChannelItemTag(it.refProperty()) }
            // External issue tags come first in the result, then internal issue tags.
            e + l
        }
    }
}
