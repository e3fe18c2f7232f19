/*
 * Defines the messages between the sticker selector's view and presenter: actions the view sends,
 * view models the presenter pushes back, and the line types the adapter draws.
 */
package circlet.android.ui.chat.stickerSelector

import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchPresenter
import circlet.android.runtime.arch.ArchView
import circlet.android.runtime.arch.ArchViewModel
import circlet.android.runtime.utils.images.ImageLoader
import circlet.platform.api.Ref
import circlet.stickers.api.Sticker

import libraries.coroutines.extra.Lifetime

interface StickerSelectorContract {
    sealed class Action : ArchAction {
        data class ChangeFilterText(val text: String) : Action()
        data class SendSticker(val sticker: Ref<Sticker>) : Action()
    }

    sealed class ViewModel : ArchViewModel {
        data class Stickers(val lines: List<StickerLine>) : ViewModel()
        object DismissDialog : ViewModel()
    }

    sealed class StickerLine {
        /**
         * Carries its own lifetime and image loader so the adapter can start image loads for the
         * row without other state; linePadding is the row's left padding in pixels.
         */
        data class Data(
            val stickers: List<StickerViewModel>,
            val lifetime: Lifetime,
            val imageLoader: ImageLoader,
            val linePadding: Int
        ) : StickerLine()

        data class Header(val name: String) : StickerLine()
    }

    data class StickerViewModel(
        val sticker: Sticker,
        val stickerRef: Ref<Sticker>
    )

    interface Presenter : ArchPresenter<Action>
    interface View : ArchView<ViewModel>
}
