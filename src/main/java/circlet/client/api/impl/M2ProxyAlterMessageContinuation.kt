/*
 * A hand-written state machine for suspending an alterMessage request. With label 0 it checks the
 * incoming result, builds an M2ProxyAlterMessageBody and passes it with this continuation to the
 * proxy's apiDecorator. When the decorator suspends, COROUTINE_SUSPENDED is returned. The later
 * resume enters with label 1, which rethrows any failure and otherwise yields Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package circlet.client.api.impl

import circlet.client.api.AttachmentIn
import circlet.client.api.ChannelIdentifier
import circlet.client.api.ChatMessageIdentifier
import circlet.client.api.mc.ChatMessage
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class M2ProxyAlterMessageContinuation(
    private val proxy: M2Proxy,
    private val channel: ChannelIdentifier,
    private val message: ChatMessageIdentifier,
    private val content: ChatMessage,
    private val attachments: List<AttachmentIn>?,
    private val unfurlLinks: Boolean?,
    private val resolveNames: Boolean?,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    /**
     * This holds 0 before the first run and 1 once the body has been handed to the decorator.
     */
    private var label = 0
    private var c: Result<*> = Result.success<Any?>(null)
    override fun invokeSuspend(value: Result<Any?>): Any? {
        c = value
        val c = c
        when (label) {
            0-> {
                c.getOrThrow()
                val body = M2ProxyAlterMessageBody(proxy, attachments, unfurlLinks, resolveNames, channel, message, content)
                // The label is advanced before decorate is called, so a resume that arrives after
                // suspension goes to the branch that only checks the result.
                label = 1
                if (proxy.apiDecorator.decorate(this, body) == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }
            1-> c.getOrThrow()
            else-> error("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
