/*
 * Reinitializes the message list from the server while holding the update lock. It logs the start
 * and end under the mark's id, then ends the mark's timing.
 */
package circlet.m2.channel

import circlet.platform.api.Mark
import circlet.platform.api.UserTiming

private suspend fun M2ChannelMessagesReadonlyVm.trackMark(mark: Mark) {
    if (logger.isDebugEnabled) {
        logger.debug("[${mark.id}] started")
    }
    updateLocked {
        initFromServerImpl(listInitializer, false)
    }
    if (logger.isDebugEnabled) {
        logger.debug("[${mark.id}] ended")
    }
    UserTiming.end(mark, "")
}
