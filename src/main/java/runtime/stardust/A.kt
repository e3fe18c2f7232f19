/*
 * Concrete tag that renders with the name a, through TagWithText.
 */
package runtime.stardust

class A : runtime.stardust.TagWithText("a")
