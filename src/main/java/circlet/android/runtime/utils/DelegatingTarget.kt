package circlet.android.runtime.utils

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.Request
import com.bumptech.glide.request.target.SizeReadyCallback
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition

/**
 * Every Target method throws NullPointerException, so this target must never be handed to Glide
 * for loading.
 */
class DelegatingTarget<Resource : Any> : Target<Resource> {
    override fun b() {
        throw NullPointerException()
    }

    override fun c() {
        throw NullPointerException()
    }

    /**
     * Throws instead of returning null, so callers cannot query the request either.
     */
    override fun getRequest(): Request? = throw NullPointerException()

    override fun e(cb: SizeReadyCallback) {
        throw NullPointerException()
    }

    override fun g() {
        throw NullPointerException()
    }

    override fun h(drawable: Drawable?) {
        throw NullPointerException()
    }

    override fun j(drawable: Drawable?) {
        throw NullPointerException()
    }

    override fun onResourceReady(resource: Resource, transition: Transition<in Resource>?) {
        throw NullPointerException()
    }

    override fun setRequest(request: Request?) {
        throw NullPointerException()
    }

    override fun m(drawable: Drawable?) {
        throw NullPointerException()
    }

    override fun n(cb: SizeReadyCallback) {
        throw NullPointerException()
    }
}
