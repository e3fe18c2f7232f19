/*
 * Enum of special characters whose toString returns the character itself, so each concatenates
 * directly.
 */
package runtime.stringUtils

enum class Symbols(val text: String) {
  Ellipsis("…"),
  Nbsp("\u00a0");

  public override fun toString() : String = text
}
