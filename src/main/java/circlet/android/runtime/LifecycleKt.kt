/*
 * Bridges reactive Property and Source values into Android UI wrappers and Compose state.
 * toComposeState seeds a Compose MutableState with the property's current value, then subscribes
 * from a background task and pushes each new value onto the main thread.
 * viewLifetimedValueSuspended launches one coroutine for each emitted value, bounded by both the
 * caller's lifetime and the value's own lifetime.
 */
package circlet.android.runtime

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import circlet.android.runtime.utils.ExperimentalApi
import kotlin.coroutines.CoroutineContext
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.intersectedOrTerminatedLifetime
import libraries.coroutines.extra.launchWithLifetime
import libraries.coroutines.extra.makeNested
import runtime.reactive.LifetimedValue
import runtime.reactive.Property
import runtime.reactive.Source

fun <T> Property<T>.toAndroidUiProperty(lifetime: Lifetime): AndroidUiProperty<T> = AndroidUiProperty(lifetime, this)

fun <T> androidUiProperty(lifetime: Lifetime, property: Property<T>): AndroidUiProperty<T> = AndroidUiProperty(lifetime, property)

fun <T : Any> Source<T>.toAndroidUiSource(): AndroidUiSource<T> = AndroidUiSource(this)

@ExperimentalApi
fun <T> Property<T>.toComposeState(): MutableState<T> {
    val state = mutableStateOf(value)
    runInBackground {
        val eternal = Lifetime.Eternal
        // Under the eternal lifetime nothing here ends the subscription, so updates keep flowing
        // into the returned state for as long as the property emits.
        toAndroidUiProperty(eternal).forEachCompose({ runOnMainThread { state.value = it } }, eternal)
    }
    return state
}

fun <T> Source<LifetimedValue<T>>.viewLifetimedValueSuspended(
    lifetime: Lifetime,
    context: CoroutineContext,
    callback: suspend (Lifetime, T) -> Unit
) {
    observe({
        launchWithLifetime(lifetime.makeNested(), context) {
            // The callback's lifetime ends as soon as either the outer lifetime or the emitted
            // value's own lifetime ends.
            val lt = lifetime.intersectedOrTerminatedLifetime(it.lifetime)
            callback(lt, it.value)
        }
    }, lifetime)
}
