/*
 * Maps a reflected Kotlin property to its name; any other value fails the cast.
 */
package circlet.platform.metrics.product

import kotlin.reflect.KProperty

private object PropertyNameSelector : (Any) -> Any {
    override fun invoke(value: Any): Any = (value as KProperty<*>).name
}
