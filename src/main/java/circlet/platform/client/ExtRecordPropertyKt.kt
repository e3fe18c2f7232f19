package circlet.platform.client

import circlet.platform.api.ARecord
import circlet.platform.api.ExtRecord
import circlet.platform.api.Ref
import kotlin.coroutines.cancellation.CancellationException
import kotlin.reflect.KClass
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import runtime.currentDispatcher
import runtime.reactive.LoadingValue
import runtime.reactive.Property
import runtime.reactive.PropertyImpl

/**
 * The ext record [E] of the record that [ref] points at, as a loading property: Loading until it is
 * fetched through the ref's resolver, then Loaded with its value and each later one while the
 * lifetime lasts; a failed fetch gives Failure.
 */
inline fun <reified E : ExtRecord<*>> Lifetimed.extRecordProperty(ref: Ref<*>): Property<LoadingValue<E>> =
    extRecordProperty(ref, E::class)

@Suppress("UNCHECKED_CAST")
fun <E : ExtRecord<*>> Lifetimed.extRecordProperty(ref: Ref<*>, type: KClass<E>): Property<LoadingValue<E>> {
    val result = PropertyImpl<LoadingValue<E>>(LoadingValue.Loading)
    launch(currentDispatcher()) {
        try {
            val extRef = (ref as Ref<ARecord>).toExtRef(type as KClass<ExtRecord<ARecord>>)
            extRef.fetchProperty().forEach({ result.value = LoadingValue.Loaded(it as E) }, lifetime)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            result.value = LoadingValue.Failure(e)
        }
    }
    return result
}
