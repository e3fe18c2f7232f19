/*
 * Contact field tag and two preset contact kinds.
 */
@file:JvmName("ContactCFTypeKt")

package circlet.client.api.fields.type

import circlet.client.api.fields.CFTag

val contactTag = CFTag("CONTACT")

/**
 * A messenger kind built with the identifier "slack".
 */
val messengerKind = TD_ContactKind.Messenger("slack")
/**
 * A phone-number kind built with the identifier "tel".
 */
val phoneNumberKind = TD_ContactKind.PhoneNumber("tel")
