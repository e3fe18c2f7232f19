/*
 * Registers an app-wide Glide module that adds no components of its own.
 */
package circlet.android.app

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

/** GlideModule for release build. */
@GlideModule
internal class ReleaseAppGlideModule : AppGlideModule() {
    /**
     * Left empty, so Glide keeps its default registry.
     */
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
    }
}
