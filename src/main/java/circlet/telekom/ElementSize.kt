/*
 * Holds an element's integer width and height as one value.
 */
package circlet.telekom

data class ElementSize(val width: Int, val height: Int)
