/*
 * Sealed type with exactly two data-free cases, Url and Plain, so a when over TextPart is
 * exhaustive with just those branches.
 */
package runtime.format

sealed class TextPart {
    class Url() : TextPart()

    class Plain() : TextPart()
}
