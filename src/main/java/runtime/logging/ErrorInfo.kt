/*
 * Class name and message pair describing one error in a chain.
 */
package runtime.logging

data class ErrorInfo(val className: String?, val message: String?)
