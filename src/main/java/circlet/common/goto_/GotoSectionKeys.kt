/*
 * Declares an empty GotoSectionKeys singleton with no members of its own.
 */
package circlet.common.goto_

object GotoSectionKeys
