/*
 * Concrete tag rendered as a list element, with no added behavior.
 */
package runtime.stardust

class List : runtime.stardust.Tag("list")
