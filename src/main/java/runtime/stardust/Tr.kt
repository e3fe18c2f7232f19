/*
 * Table row tag rendered as a tr element, with no added behavior.
 */
package runtime.stardust

class Tr : runtime.stardust.Tag("tr")
