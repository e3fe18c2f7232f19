/*
 * Holds a serializable integer ratio that is ordered by value and printed in a short form.
 * String.parseFraction reads the same text back. A zero denominator is rejected when the object is
 * built, so every Fraction that exists has a non-zero denominator.
 */
package circlet.client.api.td

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class Fraction(val numerator: Int, val denominator: Int) : Comparable<Fraction> {
    init {
        require(denominator != 0) { "Denominator can be zero" }
    }

    companion object {
        val fractionOne = Fraction(1, 1)
        val zero = Fraction(0, 1)

        /**
         * Starts with "0" and "1", the printed forms of zero and fractionOne.
         */
        val commonFractions: List<String> = listOf(
            zero.toString(),
            fractionOne.toString(),
            "1/2", "1/3", "2/3", "1/4", "3/4",
            "1/5", "2/5", "3/5", "4/5"
        )
    }

    /**
     * Cross-multiplies instead of dividing, so 1/2 against 2/3 compares 3 with 4 and gives a
     * negative result. Equality still comes from the data class, so Fraction(1, 2) and Fraction(2,
     * 4) compare as 0 but are not equal.
     */
    override fun compareTo(other: Fraction): Int = (numerator * other.denominator).compareTo(other.numerator * denominator)

    /**
     * Any n/n prints as "1" and any 0/d prints as "0". For example, Fraction(3, 3) prints "1" and
     * Fraction(0, 5) prints "0".
     */
    override fun toString() = if (numerator == 0) "0" else if (numerator == denominator) "${numerator/denominator}" else "$numerator/$denominator"
}

fun String.parseFraction(): Fraction? {
    // Only the outer whitespace is trimmed, so " 1 / 2 " splits into "1 " and " 2". toIntOrNull
    // rejects both of these, and the result is null.
    val nd = trim().split("/")
    return when (nd.size) {
        1 -> {
            // a single non-zero number n is read as n/n
            val number = nd[0].toIntOrNull() ?: return null
            if (number == 0) Fraction.zero else Fraction(number, number)
        }
        2 -> {
            val numerator = nd[0].toIntOrNull() ?: return null
            val denominator = nd[1].toIntOrNull() ?: return null
            // A text like "2/0" passes the parsing but throws from the init check instead of
            // returning null.
            Fraction(numerator, denominator)
        }
        else -> null
    }
}
