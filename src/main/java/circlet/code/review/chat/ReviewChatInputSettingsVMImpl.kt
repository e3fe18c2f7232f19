/*
 * Implements the settings interface and holds only the Lifetime it is given at construction, which
 * satisfies Lifetimed.
 */
package circlet.code.review.chat

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

class ReviewChatInputSettingsVMImpl(override val lifetime: Lifetime) : ReviewChatInputSettingsVM, Lifetimed
