/*
 * Extends the common edit-review form contract with a status property, an editable description and
 * an optional filtered list state.
 */
package mobile.code.review.edit

import circlet.code.review.edit.CommonEditReviewFormVM
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl
import runtime.x.XFilteredListState

interface MobileEditReviewFormVM : CommonEditReviewFormVM {
    val statusProperty: PropertyImpl<*>
    val description: MutableProperty<String>
    val filteredItems: XFilteredListState<*>?
}
