package android.support.v4.media

import android.view.View
import android.view.ViewGroup

/**
 * The app's merged helpers that the shrinker left in this package: string joining for flux ids and
 * layout parameters for views built in code.
 */
object FluxIdAndLayoutHelpers {
    /** The [prefix] followed by the [id], as flux ids are named ("Service::method/" + id). */
    @JvmStatic
    fun fluxId(prefix: String, id: Int): String = prefix + id

    /** Gives [view] layout parameters of [width] and [height] (MATCH_PARENT -1, WRAP_CONTENT -2). */
    @JvmStatic
    fun setLayoutParams(width: Int, height: Int, view: View) {
        view.layoutParams = ViewGroup.LayoutParams(width, height)
    }
}
