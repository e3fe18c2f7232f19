/*
 * Sealed hierarchy with exactly two contact icon shapes, and neither of them carries any data.
 */
package circlet.m2.contacts2

sealed class ContactIconShape {
    class FontIconShape() : ContactIconShape()
    class Circle() : ContactIconShape()
}
