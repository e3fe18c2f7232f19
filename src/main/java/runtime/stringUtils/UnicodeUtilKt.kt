/*
 * Sorts a Char into a UnicodeCharGroup by fixed code-point ranges. The ranges are tested in order,
 * and the first match wins. Anything that matches no range, CJK included, falls to OTHER.
 * Alphabetic status comes only from the flag on the chosen group. @JvmName is needed because each
 * extension and its static form would otherwise both compile to a static method that takes a Char.
 */
package runtime.stringUtils

/**
 * The ranges use until, so upper bounds are exclusive. For example, 'Z' (0x5A) is inside 'A' until
 * '[' and is LATIN, while '[' itself is PUNCTUATION. U+00D7 and U+00F7 are cut out of
 * LATIN_EXTENDED as PUNCTUATION. Gaps such as U+0250 to U+02AF give OTHER.
 */
public fun Char.groupOf(): UnicodeCharGroup = when (this) {
  in '\u0000' until ' ', '\u007f' -> UnicodeCharGroup.CONTROL
  ' ', '\u00a0' -> UnicodeCharGroup.SPACE
  in '!' until '0', in ':' until 'A', in '[' until 'a', in '{' until '\u007f',
  in '\u00a1' until '\u00c0', '\u00d7', '\u00f7', in '\u2000' until '\u2070' -> UnicodeCharGroup.PUNCTUATION
  in '0' until ':' -> UnicodeCharGroup.DIGIT
  in 'A' until '[', in 'a' until '{' -> UnicodeCharGroup.LATIN
  in '\u00c0' until '\u00d7', in '\u00d8' until '\u00f7', in '\u00f8' until '\u0250' -> UnicodeCharGroup.LATIN_EXTENDED
  in '\u02b0' until '\u0300' -> UnicodeCharGroup.MODIFIER_LETTER
  in '\u0300' until '\u0370' -> UnicodeCharGroup.DIACRITICAL_MARK
  in '\u0370' until '\u03e2', in '\u03f0' until '\u0400' -> UnicodeCharGroup.GREEK
  in '\u03e2' until '\u03f0' -> UnicodeCharGroup.COPTIC
  in '\u0400' until '\u0530' -> UnicodeCharGroup.CYRILLIC
  in '\u20a0' until '\u20d0' -> UnicodeCharGroup.CURRENCY
  in '\u2100' until '\u2150' -> UnicodeCharGroup.LETTER_LIKE
  in '\u2190' until '\u2200' -> UnicodeCharGroup.ARROW
  in '\u2200' until '\u2300' -> UnicodeCharGroup.MATH
  in '\u2500' until '\u2580' -> UnicodeCharGroup.BOX_DRAWING
  in '\u2580' until '\u25a0' -> UnicodeCharGroup.BOX_ELEMENT
  in '\u25a0' until '\u2600' -> UnicodeCharGroup.GEOMETRIC_SHAPES
  in '\u2600' until '\u2700' -> UnicodeCharGroup.MISC
  in '\u2700' until '\u27c0' -> UnicodeCharGroup.DINGBAT
  else -> UnicodeCharGroup.OTHER
}

/**
 * Unicode alphabetic characters are those of Latin and similar scripts, Cyrillic, Greek, etc.
 * They do not include CJK symbols, letter-like symbols, arrows, etc.
 */
public fun Char.isAlphabetic(): Boolean = groupOf().alphabetic

/** The static form of [Char.isAlphabetic]. */
@JvmName("isAlphabeticOf")
public fun isAlphabetic(char: Char): Boolean = char.isAlphabetic()

/** The static form of [Char.groupOf]. */
@JvmName("groupOfChar")
public fun groupOf(char: Char): UnicodeCharGroup = char.groupOf()
