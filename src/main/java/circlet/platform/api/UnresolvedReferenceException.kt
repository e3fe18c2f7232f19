/*
 * Exception whose message lists at most ten refs. For example, 25 refs give "size 25" and the
 * first ten.
 */
package circlet.platform.api

public class UnresolvedReferenceException(refs: Collection<Ref<*>>) : Exception(
    if (refs.size <= 10) {
        "References could not be resolved, they are ${refs}"
    } else {
        "References could not be resolved, size ${refs.size}, first 10 are ${refs.take(10)}"
    }
) {
    public constructor(vararg refs: Ref<*>) : this(listOf(*refs))

    // Keeps the full collection even when the message is shortened.
    public val refs: Collection<Ref<*>> = refs
}
