/*
 * Turns an optional reference into a reactive property. A present Ref becomes its refProperty, and
 * a null reference falls back to the shared nullProperty, so callers always receive a Property.
 */
package circlet.code.review.chat

import circlet.platform.api.Ref
import circlet.platform.client.refProperty
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.nullProperty

private object ReviewChatInputSubmitButtonVMImplKtCreateReviewChatInputSettingsVM1 :
    Function2<Lifetimed, Ref<*>?, Any?> {
    override operator fun invoke(lifetimed: Lifetimed, it: Ref<*>?): Property<*> {
        return it?.refProperty() ?: nullProperty
    }
}
