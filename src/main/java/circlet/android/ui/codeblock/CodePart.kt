package circlet.android.ui.codeblock

import android.os.Parcelable
import androidx.annotation.ColorInt
import kotlinx.parcelize.Parcelize

/**
 * One run of code text, with an optional background color; a null bg means no background.
 */
@Parcelize
data class CodePart(
    val text: CharSequence,
    @ColorInt val bg: Int?
) : Parcelable {
    /**
     * Copies this part with only the text replaced; the background is kept.
     */
    fun withText(text: CharSequence): CodePart {
        return CodePart(text, bg)
    }
}
