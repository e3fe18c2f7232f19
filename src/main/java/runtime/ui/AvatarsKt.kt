/*
 * Holds a file-private pattern, compiled on first use, matching one Unicode word character.
 */
package runtime.ui

import java.util.regex.Pattern

private val regex = lazy { Pattern.compile("[\\w\\d]", Pattern.UNICODE_CHARACTER_CLASS) }
