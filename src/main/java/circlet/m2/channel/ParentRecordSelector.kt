/*
 * For a chat contact record, selects a property holding its parent. The ref returned by parentRef
 * is turned into a property with refProperty. A contact with no parent ref yields nullProperty, so
 * callers always receive a property.
 */
package circlet.m2.channel

import circlet.client.api.chat.ChatContactRecord
import circlet.m2.contacts2.parentRef
import circlet.platform.client.refProperty
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.nullProperty

internal object ParentRecordSelector : (Lifetimed, ChatContactRecord) -> Property<*> {
    override fun invoke(lt: Lifetimed, it: ChatContactRecord): Property<*> =
        it.parentRef()?.let { ref -> refProperty(ref) } ?: nullProperty
}
