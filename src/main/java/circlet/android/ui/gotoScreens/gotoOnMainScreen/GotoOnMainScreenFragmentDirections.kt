/*
 * Wraps the generated GotoanyDirections actions. The private constructor leaves only the companion
 * functions usable.
 */
package circlet.android.ui.gotoScreens.gotoOnMainScreen

import androidx.compose.runtime.internal.StabilityInferred
import com.jetbrains.space.GotoanyDirections

@StabilityInferred(parameters = 0)
class GotoOnMainScreenFragmentDirections private constructor() {
    companion object {
        /**
         * Only chatId and the final true are set; all other arguments are null.
         */
        fun open(chatId: String) =
            GotoanyDirections.chat(chatId, null, null, null, null, null, null, null, true)

        fun openProfile(id: String) = GotoanyDirections.profile(id, null)
    }
}
