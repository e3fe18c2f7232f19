package runtime.stringUtils

public val whitespaceRegex: Regex = Regex("\\s")

@PublishedApi
internal val wordBoundaryRegex: Regex = Regex("\\b")

/**
 * Only exactly 1.0 stays singular, so 0.0 or 1.5 gives "cats" for "cat".
 */
public fun String.pluralize(count: Double): kotlin.String {
  if (count == 1.0) return this
  return when {
    endsWith("s") || endsWith("sh") || endsWith("ch") || endsWith("x") || endsWith("z") -> this + "es"
    // A consonant plus y becomes ies, as in city to cities; a word ending in "iy" gets "ies" minus
    // one letter.
    endsWith("y") && !endsWith("ay") && !endsWith("ey") && !endsWith("oy") && !endsWith("uy") ->
      dropLast(1) + if (endsWith("iy")) "es" else "ies"
    else -> this + "s"
  }
}

public fun String.removePrefix(prefix: String): String? =
  if (startsWith(prefix)) substring(prefix.length) else null

/**
 * Ranges are inclusive indices into this string; a range starting at or past the end is ignored.
 */
public fun String.replace(ranges: List<Pair<IntRange, kotlin.String>>): kotlin.String {
  if (ranges.isEmpty()) return this
  var result = ""
  var position = 0
  // Ranges starting at the same index: the longest one is applied, overlapping ones are skipped
  for ((range, replacement) in ranges.sortedWith(compareBy<Pair<IntRange, kotlin.String>>({ it.first.first }, { -it.first.last }))) {
    // A range starting before the current position overlaps an applied one and is dropped.
    if (position <= range.first && range.first < length) {
      result = result + subSequence(position, range.first) + replacement
      position = range.last + 1
    }
  }
  // For "abcdef" with (1..2 to "X"), the result is "aXdef".
  return if (position < length) result + subSequence(position, length) else result
}

/**
 * Keeps the longest item at each start and drops any whose start falls at or before the last kept
 * end.
 */
public fun <T> List<T>.withoutIntersections(getRange: (T) -> IntRange): kotlin.collections.ArrayList<T> {
  val result = ArrayList<T>()
  var lastEnd = -1
  for (item in sortedWith(compareBy<T>({ getRange(it).first }, { -getRange(it).last }))) {
    if (getRange(item).first > lastEnd) {
      lastEnd = getRange(item).last
      result.add(item)
    }
  }
  return result
}

/**
 * Exactly one character over maxLen is cut with no ellipsis, so "abcd".truncate(3) is "abc".
 */
public fun String.truncate(maxLen: Int): kotlin.String =
  take(maxLen) + (if (length > maxLen + 1) Symbols.Ellipsis else "")

public fun String.addEllipsis(): kotlin.String = this + Symbols.Ellipsis

/**
 * Replaces each range (inclusive, in this string's offsets) with its text, in one pass, so that
 * a replacement does not shift the offsets of the others. The ranges must not intersect.
 */
public fun String.replaceRanges(replacements: List<Pair<IntRange, String>>): String {
    val result = StringBuilder()
    var position = 0
    for ((range, text) in replacements.sortedBy { it.first.first }) {
        result.append(this, position, range.first)
        result.append(text)
        position = range.last + 1
    }
    result.append(this, position, length)
    return result.toString()
}

/** [word] in the form for [count] items; the static form of [String.pluralize]. */
public fun pluralize(word: String, count: Int): kotlin.String = word.pluralize(count.toDouble())
