/*
 * Character groups returned by groupOf. The alphabetic flag is true only for LATIN,
 * LATIN_EXTENDED, GREEK, COPTIC and CYRILLIC, and isAlphabetic reads this flag.
 */
package runtime.stringUtils

enum class UnicodeCharGroup(val alphabetic: Boolean) {
  CONTROL(false),
  SPACE(false),
  PUNCTUATION(false),
  DIGIT(false),
  LATIN(true),
  LATIN_EXTENDED(true),
  MODIFIER_LETTER(false),
  DIACRITICAL_MARK(false),
  GREEK(true),
  COPTIC(true),
  CYRILLIC(true),
  CURRENCY(false),
  LETTER_LIKE(false),
  ARROW(false),
  MATH(false),
  BOX_DRAWING(false),
  BOX_ELEMENT(false),
  GEOMETRIC_SHAPES(false),
  MISC(false),
  DINGBAT(false),
  OTHER(false);
}
