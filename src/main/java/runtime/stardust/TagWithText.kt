/*
 * Abstract base for tags that carry text; it adds nothing beyond Tag.
 */
package runtime.stardust

abstract class TagWithText(s: String) : runtime.stardust.Tag(s)
