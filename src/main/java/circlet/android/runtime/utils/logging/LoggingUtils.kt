/*
 * Declares an empty object with no members.
 */
package circlet.android.runtime.utils.logging

object LoggingUtils {

}
