/*
 * Builds a Triple from the first three list elements; shorter lists throw.
 */
package runtime.reactive

private object TripleMaker : (List<Any?>) -> Triple<Any?, Any?, Any?> {
    override fun invoke(list: List<Any?>) = Triple(list[0], list[1], list[2])
}
