/*
 * Supplies a Glide header whose value is "Bearer " followed by the token's access token.
 */
package circlet.android.runtime.utils.images.internal

import circlet.platform.api.oauth.TokenInfo
import com.bumptech.glide.load.model.LazyHeaderFactory

class BearerHeaderFactory(private val token: TokenInfo) : LazyHeaderFactory {
    override fun buildHeader(): String = "Bearer ${token.accessToken}"
}
