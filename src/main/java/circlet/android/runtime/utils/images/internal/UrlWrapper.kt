package circlet.android.runtime.utils.images.internal

import com.bumptech.glide.load.model.GlideUrl

/**URL container for separating user endpoint and third party urls to handle these urls differently*/
sealed class UrlWrapper {
    /**Endpoint url or attachment*/
    class Glide(val url: GlideUrl) : UrlWrapper() {
        /**
         * Gives the plain URL string, which loadImage checks for blankness.
         */
        override fun toString() = url.toStringUrl()
    }

    /** Third party url */
    class Local(val url: String) : UrlWrapper() {
        /**
         * Gives the raw URL string, which loadImage checks for blankness.
         */
        override fun toString() = url
    }
}
