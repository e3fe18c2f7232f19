/*
 * Function object over a lifetimed value of any type that passes its lifetime to
 * intersectLifetimes.
 */
package runtime.reactive

import libraries.coroutines.extra.intersectLifetimes

internal class LifetimedValueViewFunction : Function1<LifetimedValue<*>, Unit> {
    override fun invoke(value: LifetimedValue<*>) {
        intersectLifetimes(null, value.lifetime)
        throw NullPointerException()
    }
}
