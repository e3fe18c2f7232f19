/*
 * Declares a singleton object in this package with no members.
 */
package circlet.code.goto_

object GotoCodeSectionKeys
