/*
 * Lists the kinds of contact entries, each with display text; the phone and messenger kinds also
 * carry their own string.
 */
package circlet.client.api.fields.type

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class TD_ContactKind(val text: String) {
    object Email : TD_ContactKind("Email")
    class PhoneNumber(val phoneNumber: String) : TD_ContactKind("Phone number")
    object Link : TD_ContactKind("Link")
    class Messenger(val messenger: String) : TD_ContactKind("Messenger")
}
