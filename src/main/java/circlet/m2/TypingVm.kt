/*
 * Tracks which members are typing in one chat channel and reports the local user's own typing.
 * Incoming typing events from a durable subscription add a profile to typingUsers and start a
 * 10-second expiry on a nested lifetime. A new event from the same user replaces that timer, and a
 * stop event removes the user at once. Local typing fires typingSignal, which is throttled to 300
 * ms before calling sendTyping. Every timer and coroutine is bound to the view model's lifetime.
 */
package circlet.m2

import androidx.profileinstaller.newSignal
import circlet.client.M2Ex
import circlet.client.api.M2Typing
import circlet.client.api.TD_MemberProfile
import circlet.client.api.impl.asM2
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.durableFlux
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.asyncWithLifetime
import libraries.coroutines.extra.delayFor
import libraries.coroutines.extra.nested
import runtime.RpcException
import runtime.dispatchContext
import runtime.reactive.PropertyImpl
import runtime.reactive.Signal
import runtime.reactive.SignalImpl
import runtime.reactive.throttle

class TypingVm(override val lifetime: Lifetime, val client: KCircletClient, val channel: String) : Lifetimed {

    /**
     * Maps a user id to that user's pending expiry lifetime.
     */
    private val lifetimesByUser = linkedMapOf<String, LifetimeSource>()

    private val typingUsers: PropertyImpl<List<Ref<TD_MemberProfile>>> = PropertyImpl(initialValue = emptyList())
    /**
     * Same object as typingUsers, not a copy.
     */
    val typingUsersView: PropertyImpl<List<Ref<TD_MemberProfile>>> = typingUsers

    val typingSignal: SignalImpl<Unit> = Signal.newSignal()
    /**
     * Starting at zero makes the first call pass the 5000 ms check.
     */
    private var lastSentMillis: Long = 0

    // Sends a typing notification at most once per 5 seconds
    val sendTyping: () -> Unit = {

        val now = System.currentTimeMillis()
        if (now - lastSentMillis > 5000) {
            asyncWithLifetime(lifetime, dispatchContext) {
                val ts = System.currentTimeMillis()
                lastSentMillis = ts

                // An RpcException is caught and ignored, and lastSentMillis stays updated, so the
                // next send still waits 5 seconds.
                try {
                    M2Ex(client.apiService.asM2()).sendTyping(channel)
                }
                catch (ex: RpcException) {
                }
            }
        }
    }

    init {
        // Runs the handler for each M2Typing event on this channel; a null event.stop counts as a
        // start.
        durableFlux<M2Typing>(
                lt = lifetime,
                client = client,
                flux = { M2Ex(client.apiService.asM2()).subscribeToTyping(it, listOf(channel)) },
                handler = { event ->
                    val isStop = event.stop ?: false
                    val profile = event.profile
                    if (!isStop) {
                        // Keeps each profile in the list at most once.
                        if (profile !in typingUsers.value) {
                            typingUsers.value += profile
                        }
                        // Terminating the old timer extends the expiry: for events at 0 s and 4 s,
                        // the user drops out at 14 s, not 10 s.
                        lifetimesByUser[profile.id]?.terminate()
                        val lt = lifetime.nested()
                        lifetimesByUser[profile.id] = lt
                        asyncWithLifetime(lt, dispatchContext) {
                            delayFor(10_000)
                            // A terminated lifetime means a newer event or a stop replaced this
                            // timer, so this timer must not remove the user.
                            if (!lt.isTerminated) {
                                typingUsers.value -= profile
                            }
                        }
                    } else {
                        // Cancels any pending expiry and removes the user at once, even if that
                        // user was never listed.
                        lifetimesByUser[profile.id]?.terminate()
                        lifetimesByUser.remove(profile.id)
                        typingUsers.value -= profile
                    }
                }
        )

        // Fires of typingSignal are throttled to 300 ms before they reach sendTyping.
        typingSignal.throttle(300, dispatchContext).forEach(lifetime) { sendTyping() }
    }
}
