/*
 * Combiner that pairs its two arguments, in order, into a Pair.
 */
package runtime.reactive

private object PairMaker : (Any?, Any?) -> Pair<Any?, Any?> {
    override fun invoke(a: Any?, b: Any?) = a to b
}
