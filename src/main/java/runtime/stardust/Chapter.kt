/*
 * Concrete tag rendered as a chapter element, with no added behavior.
 */
package runtime.stardust

class Chapter : runtime.stardust.Tag("chapter")
