/*
 * Orders text ranges by start offset alone, and a null argument throws NullPointerException.
 */
package runtime.text

import kotlin.Comparator

internal class TextRangeStartComparator : Comparator<TextRange>{
    override fun compare(a: TextRange?, b: TextRange?): Int = compareValues(a!!.start, b!!.start)

}
