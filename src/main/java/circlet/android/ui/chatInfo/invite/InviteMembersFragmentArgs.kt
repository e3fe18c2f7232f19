/*
 * Carries the chat and channel ids that navigation hands to InviteMembersFragment. equals and
 * hashCode compare both ids. fromBundle rebuilds the pair from a Bundle and rejects missing or
 * null values.
 */
package circlet.android.ui.chatInfo.invite

import android.os.Bundle
import androidx.navigation.NavArgs

data class InviteMembersFragmentArgs(
    val chatId: String,
    val channelId: String
) : NavArgs {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as InviteMembersFragmentArgs

        if (chatId != other.chatId) return false
        if (channelId != other.channelId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = chatId.hashCode()
        // Mixes both hashes with multiplier 31; for example, hashes 1 and 2 give 31*1+2 = 33.
        result = 31 * result + channelId.hashCode()
        return result
    }

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): InviteMembersFragmentArgs {
            // Sets the loader on the bundle before any value is read from it.
            bundle.classLoader = InviteMembersFragmentArgs::class.java.classLoader
            // A missing key and a key mapped to null each throw IllegalArgumentException, with
            // different messages. chatId is checked first, so when both ids are absent only the
            // chatId error surfaces.
            val __chatId : String?
            if (bundle.containsKey("chatId")) {
                __chatId = bundle.getString("chatId")
                if (__chatId == null) {
                    throw IllegalArgumentException("Argument \"chatId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"chatId\" is missing and does not have an android:defaultValue")
            }
            val __channelId : String?
            if (bundle.containsKey("channelId")) {
                __channelId = bundle.getString("channelId")
                if (__channelId == null) {
                    throw IllegalArgumentException("Argument \"channelId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"channelId\" is missing and does not have an android:defaultValue")
            }
            return InviteMembersFragmentArgs(__chatId, __channelId)
        }
    }
}
