/*
 * Pairs a chat contact record with an integer position.
 */
package circlet.android.domain.chats

import circlet.client.api.chat.ChatContactRecord

class OrderedContact(val contact: ChatContactRecord, val position: Int)
