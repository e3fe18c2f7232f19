/*
 * Sealed hierarchy with two bodiless subclasses, Tag and Text, so a when over RangeRender can be
 * exhaustive.
 */
package runtime.html.code

sealed class RangeRender {

  class Tag : RangeRender()

  class Text : RangeRender()
}
