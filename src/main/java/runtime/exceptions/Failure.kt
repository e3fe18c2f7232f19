/*
 * Open failure base with optional detail; Failure("x") prints as "Failure - {x}".
 */
package runtime.exceptions

open class Failure(val detail: String? = null) {
    final override fun toString(): String {
        return "${this::class.simpleName} - {$detail}"
    }
}
