/*
 * Abstract base for image tags; it passes the given name to Tag.
 */
package runtime.stardust

abstract class GenericImage(s: String) : runtime.stardust.Tag(s)
