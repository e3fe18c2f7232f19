/*
 * Narrows the inherited lines list to DiffLine items, which Kotlin's covariant List type allows.
 */
package runtime.code

interface DiffLinesProvider : TextLinesProvider {
    abstract override val lines: List<DiffLine>
}
