/*
 * Open Failure subtype with null detail that other classes may extend.
 */
package runtime.exceptions

open class UnexpectedFailure : Failure()
