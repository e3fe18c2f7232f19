/*
 * Maps a reflected Kotlin function to its name; any other value fails the cast.
 */
package circlet.platform.metrics.product

import kotlin.reflect.KFunction

private object FunctionNameSelector : (Any) -> Any {
    override fun invoke(value: Any): Any = (value as KFunction<*>).name
}
