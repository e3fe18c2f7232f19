/*
 * Decides whether a contact bridge allows threads: only when it has contact info and that info is
 * not itself a thread.
 */
package circlet.m2.channel

import circlet.client.api.M2ChannelContactThread
import libraries.coroutines.extra.Lifetimed

object CanHaveThreadsMapper : (Lifetimed, ChatContactBridgeWrapper) -> Boolean {

    override fun invoke(
        lt: Lifetimed,
        bridgeRecord: ChatContactBridgeWrapper
    ): Boolean {
        val contactInfo = bridgeRecord.record.contactInfo
        return contactInfo != null && contactInfo !is M2ChannelContactThread
    }

}
