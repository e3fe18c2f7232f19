package circlet.m2.contacts2

import circlet.client.api.chat.ChatContactRecord
import runtime.reactive.Property
import runtime.reactive.PropertyImpl

/**
 * Adapts chat contact records to presentations; calling either member throws NotImplementedError.
 */
internal class ContactPresentationAdapter : XListItemAdapter<ChatContactRecord, ContactPresentation>() {
    override fun mutableItem(): PropertyImpl<ContactPresentation> {
        TODO()
    }

    override fun itemValue(): Property<ContactPresentation> {
        TODO()
    }
}
