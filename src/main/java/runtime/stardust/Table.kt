/*
 * Concrete tag rendered as a table element, with no added behavior.
 */
package runtime.stardust

class Table : runtime.stardust.Tag("table")
