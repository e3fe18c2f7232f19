package circlet.android.ui.contactList

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.core.content.ContextCompat
import circlet.client.api.chat.ChatContactRecord
import circlet.m2.contacts.preview.RichStringItem
import circlet.m2.contacts2.parentRef
import circlet.platform.client.resolve
import com.jetbrains.space.R

/**
 * Builds styled text: each bold or highlighted run gets its own span, and other runs are added as
 * plain text.
 */
fun getTextFromRichString(context: Context, richString: List<RichStringItem>): SpannableStringBuilder {
    return SpannableStringBuilder().apply {
        richString.forEach {
            when (it) {
                is RichStringItem.Text -> it.run {
                    val appendAction = { append(it.text) }
                    when {
                        // Both spans start before the append, so they cover just this run's text.
                        bold && highlighted -> {
                            val boldSpan = StyleSpan(Typeface.BOLD)
                            val boldStart = length
                            val colorSpan = ForegroundColorSpan(ContextCompat.getColor(context, R.color.primary_text_color))
                            val colorStart = length
                            appendAction()
                            // Inclusive-exclusive spans grow over text typed at their start but
                            // not at their end.
                            setSpan(colorSpan, colorStart, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                            setSpan(boldSpan, boldStart, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        }
                        bold -> {
                            val boldSpan = StyleSpan(Typeface.BOLD)
                            val boldStart = length
                            appendAction()
                            setSpan(boldSpan, boldStart, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        }
                        highlighted -> {
                            val colorSpan = ForegroundColorSpan(ContextCompat.getColor(context, R.color.primary_text_color))
                            val colorStart = length
                            appendAction()
                            setSpan(colorSpan, colorStart, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        }
                        else -> appendAction()
                    }
                }
            }
        }

    }
}

/**
 * Compared case-insensitively, so "Review" and "REVIEW" both count.
 */
val ChatContactRecord.isReviewContact get() = channelType.lowercase() == "review"

/**
 * Looks one level up only: the contact itself or its direct parent must be a review.
 */
fun ChatContactRecord.isNestedInReview() = isReviewContact || parentRef()?.resolve()?.isReviewContact == true

fun ChatContactRecord.isCodeReview() = isReviewContact

/**
 * A direct chat is a channel with one other member: its type is "user".
 */
fun ChatContactRecord.isDirectChat() = channelType == "user"
