/*
 * Holds suppressed errors and a count for each direct child error.
 */
package runtime.logging

class SuppressedConnectionErrors {
    private val exceptionsToCauses = LinkedHashSet<SuppressedError>()
    val directChildErrors = LinkedHashMap<ErrorInfo, Int>()
}
