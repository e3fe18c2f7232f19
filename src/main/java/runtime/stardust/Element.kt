/*
 * Contract for any node that writes itself, at an indent, into a shared StringBuilder.
 */
package runtime.stardust

@StardustDsl
interface Element {
    fun appendTo(indent: String, builder: StringBuilder)
}
