/*
 * Concrete tag rendered as a shortcut element, through TagWithText.
 */
package runtime.stardust

class Shortcut : runtime.stardust.TagWithText("shortcut")
