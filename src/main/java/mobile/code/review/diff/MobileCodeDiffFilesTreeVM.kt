package mobile.code.review.diff

import mobile.MobileVMBase
import runtime.reactive.LoadingValue
import runtime.reactive.Property
import runtime.reactive.derivedLoading

/**
 * Passes null for both base constructor arguments.
 */
abstract class MobileCodeDiffFilesTreeVM : MobileVMBase(null, null) {
    abstract val fileTreeState: Property<LoadingValue<FileTreeItemsBuilder<*>>>

    // Values derived from the loaded file tree state
    val searchText by lazy {
        // searchText and folderPath go through trackLifetimed, the other three through nested
        // track calls.
        derivedLoading { trackLifetimed(track(fileTreeState).searchText) }
    }

    val folderPath by lazy {
        derivedLoading { trackLifetimed(track(fileTreeState).folderPath) }
    }

    /**
     * Each value is lazy, so its derived property is built only on first access.
     */
    val treeItems by lazy {
        derivedLoading { track(track(fileTreeState).treeItems) }
    }

    val focusedTreeItemPath by lazy {
        derivedLoading { track(track(fileTreeState).focusedTreeItemPath) }
    }

    val focusedTreeItemIndex by lazy {
        derivedLoading { track(track(fileTreeState).focusedTreeItemIndex) }
    }
}
