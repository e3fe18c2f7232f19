/*
 * Clears Glide's disk cache on the calling thread and its memory cache on the main thread, as
 * Glide requires for each, then toasts a confirmation.
 */
package circlet.android.ui.internal.settings.generalPreferences

import android.content.Context
import android.widget.Toast

import com.bumptech.glide.Glide

import circlet.android.runtime.runOnMainThread

class ClearGlideCache(private val context: Context) : () -> Unit {
    override fun invoke() {
        val glide = Glide.get(context)
        glide.clearDiskCache()
        runOnMainThread {
            glide.clearMemory()

            Toast.makeText(context, "cache has been cleared", Toast.LENGTH_SHORT).show()
        }
    }

}
