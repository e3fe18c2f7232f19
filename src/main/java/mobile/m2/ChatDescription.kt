/*
 * Builds a reactive one-line description of a chat contact, choosing the text by the kind of the
 * contact's details. Conversations, threads, fixed default types, external users and users who
 * have left get a value at once. Other profiles and other default channels return a mutable
 * property at once, and a coroutine on the given lifetime fills it in later. A null record, or
 * details of any other kind, gives an immutable null.
 */
package mobile.m2

import circlet.client.api.ChatRecordArena
import circlet.client.api.ContactInfoContext
import circlet.client.api.M2ChannelRecord
import circlet.client.api.TD_Membership
import circlet.client.api.chat.ChatContactDetails
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.getDisplayName
import circlet.client.api.isMembershipActive
import circlet.gotoEverything.providers.gotoProfile.describeMemberships
import circlet.m2.contacts.preview.ContactPreview
import circlet.m2.contacts.preview.plainString
import circlet.m2.extensions.getDescription
import circlet.platform.api.Ref
import circlet.platform.api.now
import circlet.platform.client.resolveOrFetch
import circlet.platform.client.resolveOrThrow
import circlet.profile.deactivationStatus
import circlet.teams.lastMembership
import circlet.teams.resolveMembershipRecord
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import runtime.dispatcher
import runtime.reactive.Property
import runtime.reactive.immutable
import runtime.reactive.mutableProperty

fun chatDescription(chatRecord: ChatContactRecord?, workspace: Workspace, lifetime: Lifetime): Property<String?> {
    if (chatRecord == null)
        return immutable(null)

    when (val details = chatRecord.details) {
        is ChatContactDetails.Profile -> {
            val userId = details.user
            val result = mutableProperty<String?>(null)

            // resolveOrThrow needs the user to be available already, unlike resolveOrFetch below.
            val user = userId.resolveOrThrow()

            // External users and users with leftAt set return before any membership lookup, so the
            // coroutine only runs for the remaining users.
            if (user.external == true) {
                result.value = "External"
                return result
            }

            val leftAt = user.leftAt
            if (leftAt != null) {
                result.value = deactivationStatus(leftAt)
                return result
            }

            // result stays null unless the membership description comes back non-empty.
            lifetime.launch(dispatcher()) {
                val membershipRec = resolveMembershipRecord(userId)
                val memberships = membershipRec.memberships
                // For users flagged as not a member, the code tries non-archived memberships whose
                // activeTill equals leftAt. If none matches, it falls back to lastMembership() of
                // those candidates.
                val filtered = if (user.notAMember == true) {
                    // select current membership and role to display
                    val candidates = memberships.filter { !it.archived }
                    if (candidates.isEmpty()) {
                        emptyList<TD_Membership>()
                    } else {
                        // try to find membership active at moment of archivation
                        val exactMembership = candidates.filter { it.activeTill?.toInstant() == user.leftAt?.toInstant() }
                        if (exactMembership.isEmpty()) {
                            candidates.lastMembership()
                        } else
                            exactMembership
                    }
                } else {
                    memberships
                        .filter { !it.archived && (isMembershipActive(it) || (it.activeSince?.let { s -> s > now() } ?: false)) }
                }
                // Newest activeSince comes first in the description.
                val descr = describeMemberships(filtered.sortedByDescending { it.activeSince })
                if (descr?.isNotEmpty() == true)
                    result.value = descr
            }
            return result
        }

        is ChatContactDetails.Conversation -> {
            // The current user, found by the workspace status id, is left out. The other names are
            // sorted, so users Bob and Alice give "Conversation with Alice, Bob".
            val twoPeople = details.users.mapNotNull { u ->
                if (u.id != workspace.statusProperty.value.id)
                    u.resolveOrThrow().getDisplayName()
                else
                    null
            }
            return immutable("Conversation with " + twoPeople.sorted().joinToString(", "))
        }

        is ChatContactDetails.Default -> {
            return when (details.type) {
                "review" -> immutable(null)
                "issue" -> immutable(null)
                "code-disc" -> immutable("Code Discussion")
                else -> {
                    // The arena id is the record arena prefix followed by the chat id, and the Ref
                    // addresses the channel record inside it.
                    val arenaId = "${ChatRecordArena.prefix}${chatRecord.id}"
                    val channelRecord = Ref<M2ChannelRecord>(chatRecord.id, arenaId, workspace.client.arenaManager)
                    // The property starts as an empty string rather than null. It later holds the
                    // description, or null if the contact has no ext.
                    val channelName = mutableProperty<String?>("")
                    lifetime.launch(dispatcher()) {
                        val channelDocument = channelRecord.resolveOrFetch()
                        channelName.value = channelDocument.contact.ext?.let { getDescription(it, workspace.statusProperty.value.id) }
                    }
                    return channelName
                }
            }
        }

        is ChatContactDetails.Thread -> {
            val document = details.parent.resolveOrThrow()
            val contactPreview = ContactPreview.create(document, ContactInfoContext(workspace.client.arenaManager, workspace.statusProperty.value.id, true), false)
            val name = contactPreview.firstLine.plainString()
            // A parent that is a profile gives "Thread with <name>", any other parent gives
            // "Thread in <name>".
            val preposition = when (document.details) {
                is ChatContactDetails.Profile -> "with"
                else -> "in"
            }
            return immutable("Thread $preposition $name")
        }

        else -> return immutable(null)
    }
}
