/*
 * Turns an issue status's hex color into a packed color int, preferring a matching PickerColor's
 * theme variant and falling back to a color resource when parsing fails. findPickerColor matches a
 * status to a PickerColor, and both resolve methods start from it. resolveStatusColor picks the
 * dark or light variant by night mode. resolveNullableStatusColor also accepts a null status and
 * asks getPickerColorValue, which prefers shadow or highlight over dark or light.
 * getStatusColorRes maps a StatusColor to a resource id without needing a context.
 */
package circlet.android.runtime.utils

import android.content.Context
import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import circlet.client.api.IssueStatus
import circlet.gotoEverything.StatusColor
import com.jetbrains.space.R
import libraries.klogging.KLogging
import platform.common.themes.PickerColor

object ColorUtils : KLogging() {
    fun findPickerColor(status: IssueStatus): PickerColor? {
        // The match is an exact, case-sensitive string comparison, so a status color of ff0000
        // does not match a base of #FF0000 and yields null.
        return PickerColor.values().firstOrNull { it.base == "#${status.color}" }
    }

    @ColorInt
    fun resolveStatusColor(
        status: IssueStatus,
        context: Context,
        @ColorRes orRes: Int
    ): Int {
        val pickerColor = findPickerColor(status)

        val value = pickerColor?.let {
            (if (context.isNightMode) it.dark else it.light)
        } ?: "#${status.color}"

        // parseColor throws IllegalArgumentException for malformed strings, which this catch turns
        // into the orRes fallback.
        return try {
            Color.parseColor(value)
        } catch (e: Exception) {
            ColorUtils.logger.info("Couldn't convert color: $value", e)
            ContextCompat.getColor(context, orRes)
        }
    }

    fun getStatusColorRes(color: StatusColor?): Int {
        return when (color) {
            StatusColor.OPEN -> R.color.state_open
            StatusColor.CLOSED -> R.color.state_completed
            else -> R.color.surface_primary
        }
    }

    fun getPickerColorValue(color: PickerColor, context: Context): String = when {
        context.isNightMode -> color.shadow ?: color.dark
        else -> color.highlight ?: color.light
    }

    @ColorInt
    fun resolveNullableStatusColor(
        status: IssueStatus?,
        context: Context,
        @ColorRes orRes: Int
    ): Int {
        // A null status skips parsing and returns the fallback resource color directly.
        if (status == null) {
            return ContextCompat.getColor(context, orRes)
        }

        val pickerColor = findPickerColor(status)
        val pickerColorValue = pickerColor?.let { getPickerColorValue(it, context) }
        val value = pickerColorValue ?: "#${status.color}"

        return try {
            Color.parseColor(value)
        } catch (e: Exception) {
            ColorUtils.logger.info("Couldn't convert color: $value", e)
            ContextCompat.getColor(context, orRes)
        }
    }
}
