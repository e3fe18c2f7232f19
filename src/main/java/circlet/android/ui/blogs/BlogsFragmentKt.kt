/*
 * Opens emoji dialogs for one article as child fragments of BlogsFragment. renderViewModel calls
 * these from the reactions adapter: the selector on the add-reaction click, and the reactor on a
 * long click. Each dialog gets the articleId under the "articleId" key and is shown under a fixed
 * tag in childFragmentManager.
 */
@file:JvmName("BlogsFragmentKt")

package circlet.android.ui.blogs

import android.os.Bundle
import circlet.android.ui.chat.emojiReactor.EmojiReactorFragment
import circlet.android.ui.chat.emojiSelector.EmojiSelectorFragment

internal fun BlogsFragment.showEmojiSelector(articleId: String) {
    val emojiSelectorFragment = EmojiSelectorFragment().apply {
        arguments = Bundle().apply {
            putString("articleId", articleId)
        }
    }
    emojiSelectorFragment.show(childFragmentManager, "EmojiSelector")
}

internal fun BlogsFragment.showEmojiReactor(articleId: String) {
    val emojiReactorFragment = EmojiReactorFragment().apply {
        arguments = Bundle().apply {
            putString("articleId", articleId)
        }
    }
    emojiReactorFragment.show(childFragmentManager, "EmojiReactor")
}
