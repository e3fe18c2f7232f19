/*
 * Marks chat icons that carry a ContactColor for tinting.
 */
package circlet.m2.ui

interface ColoredChatIcon {
    val color: ContactColor
}
