/*
 * Takes each bridge record that the observed property reports, publishes it as ready and reports
 * the timing mark.
 */
package circlet.m2.channel

import circlet.client.api.chat.ChatContactBridgeRecord
import circlet.platform.api.Mark
import circlet.platform.api.UserTiming
import runtime.reactive.MutableProperty

class BridgeReportHandler(
    private val bridgeRecord: MutableProperty<ChatContactBridgeWrapper>,
    private val mark: Mark
) : (ChatContactBridgeRecord) -> Unit {
    override fun invoke(bridgeRecord: ChatContactBridgeRecord) {
        // The qualified this is needed because the parameter hides the field of the same name.
        this@BridgeReportHandler.bridgeRecord.value =
            ChatContactBridgeWrapper(record = bridgeRecord, ready = true)
        UserTiming.instance.reportWithoutData(mark)
    }
}
