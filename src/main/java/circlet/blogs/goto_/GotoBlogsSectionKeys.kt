/*
 * Declares a singleton object that has no members and holds no state.
 */
package circlet.blogs.goto_

object GotoBlogsSectionKeys
