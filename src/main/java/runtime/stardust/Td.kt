/*
 * Table cell tag rendered as a td element, through TagWithText.
 */
package runtime.stardust

class Td : runtime.stardust.TagWithText("td")
