/*
 * Emits a running accumulation: each upstream value is combined with the previous result, starting
 * from seed.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetime

class ScanSource(
    val seed: Any?,
    val accumulator: (Any?, Any?) -> Any?,
    val source: Source<Any?>
) : Source<Any?> {
    override fun forEach(action: (Any?) -> Unit, lifetime: Lifetime) {
        var holder = seed
        source.forEach({
                             val new = accumulator(holder, it)
                             action(new)
                             // holder updates after action runs; with seed 0, a summing
                             // accumulator and inputs 1, 2, the emitted values are 1 then 3.
                             holder = new
        }, lifetime)
    }
}
