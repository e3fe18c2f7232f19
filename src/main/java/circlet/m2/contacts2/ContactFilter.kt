/*
 * Predicate for contact records; ContactTypesFilter implements it by channel type.
 */
package circlet.m2.contacts2

import circlet.client.api.chat.ChatContactRecord

interface ContactFilter {
    fun accepts(contactRecord: ChatContactRecord, isFavorite: Boolean): Boolean
}
