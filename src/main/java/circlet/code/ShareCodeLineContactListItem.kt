/*
 * Models the two kinds of share-a-code-line contact entries, chat contacts and member profiles,
 * both sortable by key and priority. A profile chat is keyed by its user id, the same key a
 * Profile item gets for that member. copyWithPriority rebuilds an item around the same record with
 * only the priority changed.
 */
package circlet.code

import circlet.client.api.TD_MemberProfile
import circlet.client.api.chat.ChatContactDetails
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.getDisplayName
import circlet.m2.contacts2.contactIcon
import circlet.m2.ui.ChatIcon
import circlet.platform.client.resolveOrThrow
import runtime.batchSource.SortableItem

sealed class ShareCodeLineContactListItem: SortableItem {
    abstract val displayName: String
    abstract fun copyWithPriority(priority: Int): ShareCodeLineContactListItem

    class ChatContact(val value: ChatContactRecord, override val priority: Int) : ShareCodeLineContactListItem() {

        /**
         * Example: a chat with a profile whose user id is "u1" gets key "u1"; any other chat uses
         * the record's own key.
         */
        override val key: String = when (val details = value.details) {
            is ChatContactDetails.Profile -> details.user.id
            else -> value.key
        }

        /**
         * Resolves the profile user and computes the contact icon when the item is built; both
         * results are discarded.
         */
        init {
            when (val d: ChatContactDetails? = value.details) {
                is ChatContactDetails.Profile -> {
                    d.user?.resolveOrThrow()
                }
                else -> {}
            }
            value.details.contactIcon()
        }

        override val displayName: String
            get() = throw NullPointerException()

        override fun copyWithPriority(priority: Int): ShareCodeLineContactListItem {
            return ChatContact(
                value,
                priority
            )
        }
    }

    class Profile(val value: TD_MemberProfile, override val priority: Int) : ShareCodeLineContactListItem() {
        val member: TD_MemberProfile = value
        /**
         * Matches the key a profile chat contact gets for this member.
         */
        override val key: String = value.id
        override val displayName: String
            get()  {
                return member.getDisplayName()
            }

        init {
            ChatIcon.Member(value)
        }

        override fun copyWithPriority(priority: Int): ShareCodeLineContactListItem {
            return Profile(value, priority)
        }
    }
}
