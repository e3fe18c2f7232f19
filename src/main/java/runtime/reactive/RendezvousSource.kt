/*
 * Turns an ordinary Source into a RendezvousSignal, so values emitted before anyone listens wait
 * for the first subscriber.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetime
import libraries.klogging.KLogger
import libraries.klogging.KLoggers

private val logger: KLogger = KLoggers.logger("RendezvousSignal")

fun <T : Any> Source<T>.rendezvousSource(lifetime: Lifetime): RendezvousSignal<T> {
    val signal = RendezvousSignal<T>()
    forEach({
        signal.fire(it)
    }, lifetime)
    return signal
}
