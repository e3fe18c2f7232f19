/*
 * Declares an empty MenuIds singleton with no members of its own.
 */
package circlet.common.extensions

object MenuIds
