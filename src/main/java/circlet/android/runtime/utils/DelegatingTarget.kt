/*
 * Implements every method of Glide's Target interface by throwing NullPointerException, getRequest
 * included. The class holds no state. Once an instance is handed to Glide, whichever Target method
 * Glide calls first throws.
 */
package circlet.android.runtime.utils

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.Request
import com.bumptech.glide.request.target.SizeReadyCallback
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition

class DelegatingTarget<Resource : Any> : Target<Resource> {
    override fun onStart() {
        throw NullPointerException()
    }

    override fun onStop() {
        throw NullPointerException()
    }

    /**
     * This is an expression body that throws, so no Request value is ever returned despite the
     * nullable return type.
     */
    override fun getRequest(): Request? = throw NullPointerException()

    /**
     * The callback is never invoked, so a caller waiting for a size never receives one.
     */
    override fun getSize(cb: SizeReadyCallback) {
        throw NullPointerException()
    }

    override fun onDestroy() {
        throw NullPointerException()
    }

    override fun onLoadCleared(drawable: Drawable?) {
        throw NullPointerException()
    }

    override fun onLoadFailed(drawable: Drawable?) {
        throw NullPointerException()
    }

    override fun onResourceReady(resource: Resource, transition: Transition<in Resource>?) {
        throw NullPointerException()
    }

    override fun setRequest(request: Request?) {
        throw NullPointerException()
    }

    override fun onLoadStarted(drawable: Drawable?) {
        throw NullPointerException()
    }

    override fun removeCallback(cb: SizeReadyCallback) {
        throw NullPointerException()
    }
}
