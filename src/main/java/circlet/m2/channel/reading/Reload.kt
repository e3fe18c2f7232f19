/*
 * Reader event that carries the chat contact record it applies to.
 */
package circlet.m2.channel.reading

import circlet.client.api.chat.ChatContactRecord

class Reload(val contact: ChatContactRecord) : ReaderEvent()
