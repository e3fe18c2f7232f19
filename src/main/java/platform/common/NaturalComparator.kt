/*
 * Orders strings naturally, so "file9" comes before "file10". Both strings are walked in step. A
 * run of spaces and digits compares as a number: first by digit count after stripping the padding,
 * then digit by digit, then by padding. Other characters compare one at a time, ignoring case when
 * recursive is true, and a full tie then reruns case-sensitively.
 */
package platform.common

// Natural-order comparison: runs of digits compare by numeric value, ignoring leading spaces and zeros
fun compareNatural(length1: Int, length2: Int, s1: String, s2: String, recursive: Boolean): Int {
    var i = 0
    var j = 0
    while (i < length1 && j < length2) {
        val c1 = s1[i]
        val c2 = s2[j]
        // ':' directly follows '9', so this tests for a digit or a space on both sides.
        val areNums = (c1 >= '0' && c1 < ':' || c1 == ' ') && (c2 >= '0' && c2 < ':' || c2 == ' ')
        if (areNums) {
            var j0 = i
            var j1 = j

            while (j0 < length1 && s1[j0] == ' ') j0++
            while (j0 < length1 && s1[j0] == '0') j0++

            while (j1 < length2 && s2[j1] == ' ') j1++
            while (j1 < length2 && s2[j1] == '0') j1++

            var i2 = j0
            while (i2 < length1 && (s1[i2] >= '0' && s1[i2] < ':')) i2++
            var j2 = j1
            while (j2 < length2 && (s2[j2] >= '0' && s2[j2] < ':')) j2++

            var res = (i2 - j0) - (j2 - j1)
            if (res != 0) return res

            var k = j0
            while (k < i2) {
                res = s1[k] - s2[j1]
                if (res != 0) return res
                k++
                j1++
            }

            // The values are equal, so more padding sorts later: "007" against "7" gives 3 - 1 =
            // 2.
            res = (i2 - i) - (j2 - j)
            if (res != 0) return res

            while (i < j0) {
                res = s1[i] - s2[j]
                if (res != 0) return res
                i++
                j++
            }

            // Minus one because the increment at the loop's end then lands on the first character
            // after each run.
            i = i2 - 1
            j = j2 - 1
        } else {
            // A space sorts after punctuation below '0'; any other pair compares as one-character
            // strings, ignoring case when recursive is true.
            val res =
                if (c1 == ' ' && (c2 > ' ' && c2 < '0')) 1
                else if (c2 == ' ' && (c1 > ' ' && c1 < '0')) -1
                else {
                    val str1 = c1.toString()
                    val str2 = c2.toString()
                    if (str1 === str2) 0
                    else if (str1 == null) -1
                    else if (str2 == null) 1
                    else str1.compareTo(str2, recursive)
                }
            if (res != 0) return res
        }
        ++i; ++j
    }
    // A string that still has characters left is the greater one.
    if (i < length1) return 1
    if (j < length2) return -1
    // On a tie, the rerun with recursive false makes case count, so "a" and "A" tie in the first
    // pass but "a" ends up after "A".
    return if (length1 != length2) length1 - length2
    else if (recursive) compareNatural(length1, length2, s1, s2, false)
    else 0
}

fun compareNatural(s1: String, s2: String, recursive: Boolean): Int = compareNatural(s1.length, s2.length, s1, s2, recursive)
