/*
 * Declares an empty ComponentIds singleton with no members of its own.
 */
package circlet.common.extensions

object ComponentIds
