/*
 * Defines the view-model for an emoji picker that is bound to a Lifetime, with two kinds of
 * content sharing the EmojiContent marker interface. The search content keeps the mutable line and
 * category-position properties it is given, publishes them only as read-only Property views, and
 * builds a String-keyed VirtualizedListLoader on the lifetime passed to it. A shared map links
 * each category display name to its font icon.
 */
package circlet.m2

import circlet.ui.CircletFontIconTypeface
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import platform.client.ui.FontIcon
import runtime.reactive.ImmutablePropertyImpl
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.RefComparableList

class EmojiPickerVm(override val lifetime: Lifetime) : Lifetimed {

    interface EmojiContent

    inner class EmojiPickerContent : EmojiContent {
    }

    inner class EmojiSearchContent(
        lifetime: Lifetime,
        lines: PropertyImpl<RefComparableList<EmojiPickerLine>>,
        categoryPositions: ImmutablePropertyImpl<List<CategoryPosition>>,
        query: String
    ) : EmojiContent {
        /**
         * Upcasting to Property hides the setter, so callers can observe the lines but not replace
         * them.
         */
        val lines: Property<RefComparableList<EmojiPickerLine>> = lines
        val categoryPositions: Property<List<CategoryPosition>> = categoryPositions
        val loader = VirtualizedListLoader<String>(lifetime) {
            throw NullPointerException()
        }
    }
    companion object {
        @JvmField
        val categoryIcons = mapOf<String, FontIcon>(
            "Frequently Used" to CircletFontIconTypeface.recentCategory,
            "Smileys & People" to CircletFontIconTypeface.peopleCategory,
            "Animals & Nature" to CircletFontIconTypeface.animalsCategory,
            "Food & Drink" to CircletFontIconTypeface.foodCategory,
            "Activities" to CircletFontIconTypeface.activitiesCategory,
            "Travel & Places" to CircletFontIconTypeface.travelCategory,
            "Objects" to CircletFontIconTypeface.objectsCategory,
            "Symbols" to CircletFontIconTypeface.symbolsCategory,
            "Flags" to CircletFontIconTypeface.flagsCategory,
            "Custom" to CircletFontIconTypeface.customCategory
        )
    }
}
