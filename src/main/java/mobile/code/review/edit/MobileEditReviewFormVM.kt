package mobile.code.review.edit

import circlet.code.review.edit.CommonEditReviewFormVM
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl
import runtime.x.`XFilteredListKt$transform$1`

/**
 * Mobile edit form state on top of the shared review form contract; description is editable, while
 * the filtered item list may be absent.
 */
interface MobileEditReviewFormVM : CommonEditReviewFormVM {
    val statusProperty: PropertyImpl<*>
    val description: MutableProperty<String>
    val filteredItems: `XFilteredListKt$transform$1`?
}
