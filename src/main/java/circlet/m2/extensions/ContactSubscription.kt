/*
 * Lists the three ways a contact's subscription can be managed.
 */
package circlet.m2.extensions

enum class ContactSubscription {
    AlwaysSubscribed, Unsubscribable, UnsubscribableWithConfirmation
}
