/*
 * Holds one search result: an optional payload, a display title, and a function that chooses the
 * image for a given view. Equality and hash cover all three fields, and the function is compared
 * by reference, so items built with separate lambdas are unequal even when title and data match.
 */
package circlet.android.ui.chat.emojiSelector

import android.widget.ImageView
import circlet.android.runtime.utils.images.ImageType

class SearchItemData<T>(
    val data: T?,
    val title: String,
    val getImageType: (ImageView) -> ImageType?
) {
    override fun toString(): String =
        "SearchItemData(title=$title, data=$data, getImageType=$getImageType)"
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + (data?.hashCode() ?: 0)
        result = 31 * result + getImageType.hashCode()
        return result
    }
    /**
     * Uses the same fields as hashCode, so the two stay consistent. A null data on both sides
     * still counts as a match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchItemData<*>) return false
        if (title != other.title) return false
        if (data != other.data) return false
        if (getImageType != other.getImageType) return false
        return true
    }
}
