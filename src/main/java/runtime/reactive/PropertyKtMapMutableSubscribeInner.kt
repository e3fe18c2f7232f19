/*
 * For each lifetime and value it receives, subscribes source to a PropertyKtMapMutableSetCombined
 * carrying arg and that value. Combined writes stop when that lifetime ends.
 */
package runtime.reactive

import kotlin.jvm.internal.Ref
import libraries.coroutines.extra.Lifetime

internal class PropertyKtMapMutableSubscribeInner(
    private val arg: Any?
) : Function2<Lifetime, Any?, Unit> {

    private val source: Property<Any?>? = null
    private val skipFirst: Ref.BooleanRef? = null
    private val target: MutableProperty<Any?>? = null
    private val combine: Function3<Any?, Any?, Any?, Any?>? = null

    override operator fun invoke(lifetime: Lifetime, value: Any?) {
        source!!.forEach(PropertyKtMapMutableSetCombined(skipFirst, target, combine, arg, value), lifetime)
    }
}
