/*
 * Fetches a contact's bridge record from the client arena as a property and keeps the shared
 * bridge property updated from it while the lifetime lasts. A user-timing mark keyed by the
 * contact measures the load.
 */
package circlet.m2.channel

import circlet.client.api.chat.ChatContactRecord
import circlet.m2.contacts2.contactBridgeRef
import circlet.platform.api.UserTiming
import circlet.platform.client.fetchProperty
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.MutableProperty

suspend fun loadBridgeRecord(
    lt: Lifetimed,
    contact: ChatContactRecord,
    vm: M2ChannelVm,
    bridgeRecord: MutableProperty<ChatContactBridgeWrapper>
) {
    // The mark starts before the fetch, so the reported timing includes the fetch.
    val mark = UserTiming.instance.startMark("bridge:${contact.key}")
    val property = contact.contactBridgeRef(vm.client.arena)
        .fetchProperty()
    property
        .observe(
            BridgeReportHandler(
                bridgeRecord,
                mark
            ),
            lt.lifetime
        )
}
