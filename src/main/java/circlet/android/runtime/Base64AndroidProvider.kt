/*
 * Implements Base64Provider with android.util.Base64, producing the standard alphabet from the
 * URL-safe encoder by swapping characters.
 */
package circlet.android.runtime

import android.util.Base64
import runtime.Base64Provider

class Base64AndroidProvider : Base64Provider {
    // Standard alphabet, without padding
    override fun encode(src: ByteArray): String {
        return Base64.encodeToString(
            src,
            Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP
        ).replace('-', '+').replace('_', '/')
    }

    override fun decode2(src: String): String {
        // URL-safe input such as "a-b_" becomes "a+b/" before decoding, and the resulting bytes
        // are read as UTF-8.
        return Base64.decode(src.replace('-', '+').replace('_', '/'), Base64.NO_WRAP)
            .toString(Charsets.UTF_8)
    }

    /**
     * Unlike encode(ByteArray), this keeps '=' padding.
     */
    override fun encodeText(src: String) : String {
        return Base64.encodeToString(src.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
    }
}
