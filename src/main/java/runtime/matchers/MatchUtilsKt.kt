/*
 * Finds every occurrence of any of several strings, ignoring case, as a lazy sequence of match
 * text and range pairs.
 */
package runtime.matchers

import kotlin.sequences.Sequence
import kotlin.sequences.sequence
import runtime.text.TextRange

fun String.rangesWithTextsOf(values: List<String>): Sequence<Pair<String, TextRange>> = sequence {
    var i = 0
    // An empty value would match at i with length zero, so i would never advance and the loop
    // would not end.
    val nonEmptyValues = values.filter { it.isNotEmpty() }
    while (true) {
        // The third argument makes the search ignore case; the loop stops once no value occurs at
        // or after i.
        val res = this@rangesWithTextsOf.findAnyOf(nonEmptyValues, i, true) ?: break
        yield(Pair(res.second, TextRange(res.first, res.second.length)))
        // Resumes after the match, so "aa" in "aaaa" gives two hits; empty values are skipped.
        i = res.first + res.second.length
    }
}

fun String.rangesOf(values: List<String>): Sequence<TextRange> =
    rangesWithTextsOf(values).map { (_, range) -> range }

@JvmName("rangesOfValues")
fun rangesOf(value: String, values: List<String>): Sequence<TextRange> = value.rangesOf(values)
