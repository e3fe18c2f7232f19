package runtime.reactive

/**
 * Chains pairs: scanning 1 then 2 from a null seed gives (null,1), then (1,2).
 */
object ScanPreviousToCurrent :  (Any?, Any?) -> Any? {
    // Pairs the previous current value with the new one.
    override fun invoke(item : Any?, cur: Any?) : Pair<Any?, Any?> = Pair((item as Pair<*, *>?)?.second, cur)
}
