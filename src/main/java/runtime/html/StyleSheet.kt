/*
 * Open class with no members, so subclasses can extend it.
 */
package runtime.html

open class StyleSheet {
}
