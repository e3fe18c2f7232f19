/*
 * Concrete tag rendered as a procedure element, with no added behavior.
 */
package runtime.stardust

class Procedure : runtime.stardust.Tag("procedure")
