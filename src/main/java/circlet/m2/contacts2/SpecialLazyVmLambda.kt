/*
 * Each call returns Source.interval(1_000), a periodic reactive source built on that call.
 */
package circlet.m2.contacts2

import runtime.reactive.Source

class SpecialLazyVmLambda : () -> Any? {
    override fun invoke(): Any? =
        Source.interval(1_000)
}
