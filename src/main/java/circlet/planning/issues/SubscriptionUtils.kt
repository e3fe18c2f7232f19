/*
 * Turns a durable subscription into a loading property: it starts as Loading, becomes Loaded with
 * the snapshot each attempt returns, then takes every value received on the channel.
 */
package circlet.planning.issues

import circlet.platform.api.InitializedChannel
import circlet.platform.client.KCircletClient
import circlet.platform.client.durableFluxFromFlow
import kotlinx.coroutines.flow.receiveAsFlow
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.makeAsyncNestedOrTerminated
import runtime.reactive.LoadingPropertyImpl
import runtime.reactive.LoadingValue
import runtime.reactive.PropertyImpl
import runtime.reactive.loadingPropertyIn

fun <T> Lifetimed.loadFlux(client: KCircletClient, produceFlux: suspend (LifetimeSource) -> InitializedChannel<T, T>): LoadingPropertyImpl<T> {
    val result = PropertyImpl<LoadingValue<T>>(LoadingValue.Loading)
    durableFluxFromFlow(lifetime, client, { attemptLifetime ->
        val resultLt = attemptLifetime.makeAsyncNestedOrTerminated()
        val (disp, initial) = produceFlux(resultLt)
        // Runs on each attempt, so a new attempt replaces the value with its own snapshot.
        result.value = LoadingValue.Loaded(initial)
        disp.receiveAsFlow()
    }) {
        result.value = LoadingValue.Loaded(it)
    }
    return loadingPropertyIn(result)
}
