/*
 * Declares the two contact selection methods, URL_CHANGE and OTHER.
 */
package circlet.m2.contacts2

enum class ContactSelectionMethod {
    URL_CHANGE,
    OTHER
}
