/*
 * Adapts chat contact records into contact presentations on top of XListItemAdapter, tied to the
 * given lifetime. It supplies a mutable property holding the record and a property holding its
 * presentation.
 */
package circlet.m2.contacts2

import circlet.client.api.chat.ChatContactRecord
import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property
import runtime.reactive.PropertyImpl

internal class ContactPresentationAdapter(lifetime: Lifetime) : XListItemAdapter<ChatContactRecord, ContactPresentation>(lifetime) {
    override fun mutableItem(): PropertyImpl<ChatContactRecord> {
        TODO()
    }

    override fun itemValue(): Property<ContactPresentation> {
        TODO()
    }
}
