/*
 * Maps a reflected function parameter to its name, and throws when the parameter has none.
 */
package circlet.platform.metrics.product

import kotlin.reflect.KParameter

private object ParamNameSelector : (Any) -> Any {
    override fun invoke(value: Any): Any = (value as KParameter).name ?:
                error("Cannot log anonymous function parameter to metrics")
}
