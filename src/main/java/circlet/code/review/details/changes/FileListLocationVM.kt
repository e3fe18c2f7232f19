/*
 * Declares a singleton object that has no members or state.
 */
package circlet.code.review.details.changes

object FileListLocationVM
