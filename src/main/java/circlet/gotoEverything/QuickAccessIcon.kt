/*
 * Defines a closed set of quick access entries, each with a title, a chat icon and a key. An entry
 * is built from a chat contact or from the current member's profile.
 */
package circlet.gotoEverything

import circlet.client.api.ContactInfoContext
import circlet.client.api.TD_MemberProfile
import circlet.client.api.chat.ChatContactDetails
import circlet.client.api.chat.ChatContactRecord
import circlet.m2.contacts2.contactIcon
import circlet.m2.ui.ChatIcon
import circlet.platform.client.resolveOrThrow

sealed class QuickAccessIcon(val title: String, val icon: ChatIcon, val key: String) {

    class ChatContact(
        val contact: ChatContactRecord,
        context: ContactInfoContext,
        me: TD_MemberProfile
    ) : QuickAccessIcon(titleOf(contact, context), contact.details.contactIcon(), contact.id) {
        companion object {
            /**
             * Uses the first name of the resolved profile when the contact is a profile. For other
             * contact kinds, or when there is no first name, it falls back to the details' title
             * for the given context.
             */
            fun titleOf(contact: ChatContactRecord, context: ContactInfoContext): String {
                val profile = (contact.details as? ChatContactDetails.Profile)?.user?.resolveOrThrow()
                return profile?.name?.firstName ?: contact.details.getTitle(context)
            }
        }
    }

    /**
     * The title is always "Me", and the key is the profile id.
     */
    class Profile(profile: TD_MemberProfile) : QuickAccessIcon("Me", ChatIcon.Member(profile), profile.id)
}
