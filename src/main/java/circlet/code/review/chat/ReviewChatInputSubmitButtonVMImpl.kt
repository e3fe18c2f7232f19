/*
 * Implements the submit-button interface, and through it the settings interface, holding only its
 * constructor lifetime.
 */
package circlet.code.review.chat

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

class ReviewChatInputSubmitButtonVMImpl(override val lifetime: Lifetime) : Lifetimed, ReviewChatInputSettingsVM, ReviewChatInputSubmitButtonVM
