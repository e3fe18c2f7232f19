/*
 * Declares an empty interface with no members for implementers to provide.
 */
package circlet.planning.board.issue

interface FieldValue
