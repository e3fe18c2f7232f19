/*
 * Menu helpers that find an item by id and do nothing when it is missing: they toggle visibility,
 * colour a title with a span and set click listeners, and onClick and onItemClick are plain
 * aliases of setMenuItemClickListener.
 */
package circlet.android.runtime.utils

import android.content.Context
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

fun Menu.hideMenuItem(id: Int) {
    findItem(id)?.isVisible = false
}

fun Menu.showMenuItem(id: Int) {
    findItem(id)?.isVisible = true
}

fun Menu.setMenuItemTitleColor(context: Context, id: Int, @StringRes title: Int, @ColorRes colorId: Int) {
    findItem(id)?.let {
        val titleColored: SpannableString = SpannableString.valueOf(context.getText(title))
        val color: Int = ContextCompat.getColor(context, colorId)
        // The span covers the whole title, from 0 to its length.
        titleColored.setSpan(ForegroundColorSpan(color), 0, titleColored.length, 0)
        it.title = titleColored
    }
}

fun Menu.setMenuItemClickListener(id: Int, listener: (MenuItem) -> Unit) {
    findItem(id)?.let {
        it.setOnMenuItemClickListener { item ->
            listener(item)
            // Returning false leaves the click unhandled, so the menu's usual item handling still
            // runs after listener.
            return@setOnMenuItemClickListener false
        }
    }
}

fun Menu.onClick(id: Int, listener: (MenuItem) -> Unit) = setMenuItemClickListener(id, listener)

fun Menu.onItemClick(id: Int, listener: (MenuItem) -> Unit) = setMenuItemClickListener(id, listener)
