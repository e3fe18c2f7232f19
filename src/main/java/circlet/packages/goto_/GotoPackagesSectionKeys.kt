/*
 * An object with no members, so it holds no keys or state.
 */
package circlet.packages.goto_

object GotoPackagesSectionKeys
