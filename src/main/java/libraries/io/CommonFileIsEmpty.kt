/*
 * Returns true when the given sequence yields at least one element.
 */
package libraries.io

private object CommonFileIsEmpty : (Sequence<*>) -> Boolean {
    override fun invoke(sequence: Sequence<*>): Boolean {
        return sequence.iterator().hasNext()
    }
}
