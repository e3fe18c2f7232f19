/*
 * Concrete tag rendered as a code element, through TagWithText.
 */
package runtime.stardust

class Code : runtime.stardust.TagWithText("code")
