package circlet.android.ui.internal.settings.generalPreferences

import android.widget.Toast

import com.bumptech.glide.Glide

import circlet.android.runtime.runOnMainThread

/**
 * The disk cache is cleared on the calling thread. Clearing memory and the toast are posted to the
 * main thread.
 */
object ClearGlideCache : () -> Unit {
    override fun invoke() {
        val glide = Glide.get(null)
        glide.clearDiskCache()
        runOnMainThread {
            glide.clearMemory()

            Toast.makeText(null, "cache has been cleared", Toast.LENGTH_SHORT).show()
        }
    }

}
