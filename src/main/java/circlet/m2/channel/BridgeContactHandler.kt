/*
 * Fills the shared bridge property for one contact, either at once or by loading the contact's
 * bridge record once viewing is permitted.
 */
package circlet.m2.channel

import circlet.client.api.chat.ChatContactRecord
import circlet.platform.api.isSelfIdentified
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.MutableProperty
import runtime.reactive.filter
import runtime.reactive.forEachLifetime

class BridgeContactHandler(
    private val vm: M2ChannelVm,
    private val bridgeRecord: MutableProperty<ChatContactBridgeWrapper>
) : (Lifetimed, ChatContactRecord) -> Unit {

    override fun invoke(
        lt: Lifetimed,
        contact: ChatContactRecord
    ) {
        // A self-identified contact needs no fetch: the view model's initial bridge is published
        // as ready.
        if (contact.isSelfIdentified()) {
            bridgeRecord.value = ChatContactBridgeWrapper(vm.initialBridge, ready = true)
            return
        }

        // Loads run only for permission values that pass the filter, each bound to the lifetime
        // passed to the action.
        vm.permissions.hasViewPermission
            .filter(ViewPermittedPredicate)
            .forEachLifetime(lt.lifetime, ViewPermittedAction { lt1 ->
                loadBridgeRecord(lt1, contact, vm, bridgeRecord)
            })
    }

}
