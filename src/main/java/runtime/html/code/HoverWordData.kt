/*
 * Declares a class with no members, state or behavior.
 */
package runtime.html.code

class HoverWordData
