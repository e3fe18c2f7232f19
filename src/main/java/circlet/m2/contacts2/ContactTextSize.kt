/*
 * Four contact text sizes, declared from Smallest (ordinal 0) to Base (ordinal 3).
 */
package circlet.m2.contacts2

enum class ContactTextSize {
    Smallest,
    Smaller,
    Small,
    Base
}
