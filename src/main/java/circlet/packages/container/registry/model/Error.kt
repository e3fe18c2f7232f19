/*
 * The defaults make every field optional: code UNKNOWN, empty message and null detail.
 */
package circlet.packages.container.registry.model

data class Error(
        val code: ErrorCode = ErrorCode.UNKNOWN,
        val message: String? = "",
        val detail: Any? = null
)
