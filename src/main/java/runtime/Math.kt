package runtime

object Math {
    /**
     * The smallest positive number that both [a] and [b] divide; 0 when either is 0.
     */
    fun leastCommonMultiple(a: Int, b: Int): Int {
        if (a == 0 || b == 0) return 0
        var x = kotlin.math.abs(a)
        var y = kotlin.math.abs(b)
        while (y != 0) {
            val rest = x % y
            x = y
            y = rest
        }
        return kotlin.math.abs(a / x * b)
    }
}
