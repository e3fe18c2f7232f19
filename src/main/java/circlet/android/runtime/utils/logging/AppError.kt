/*
 * Plain throwable that pairs a message with a required cause.
 */
package circlet.android.runtime.utils.logging

class AppError(message : String, cause : Throwable) : Throwable(message, cause)
