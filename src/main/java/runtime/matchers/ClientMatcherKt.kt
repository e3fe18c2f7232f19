/*
 * Holds a file-private array of twelve separator characters: space, punctuation and slashes.
 */
package runtime.matchers

private val separators = arrayOf(' ', '-', '_', '$', '!', '+', '(', ')', '\\', '.', '*', '/').toCharArray()
