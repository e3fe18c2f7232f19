package circlet.android.ui.chat.utils

import android.widget.Toast
import androidx.annotation.StringRes

/** Failure step of [MessageMenusImplCreateMessageMenuAction]; must run on the main thread. */
internal class MessageMenusImplCreateMessageMenuOpen(
    private val menusImpl: MessageMenusImpl,
    @StringRes private val titleTextRes: Int
) {
    operator fun invoke() {
        Toast.makeText(menusImpl.activity, titleTextRes, Toast.LENGTH_SHORT).show()
    }
}
