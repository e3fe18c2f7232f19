package mobile.code.review.diff

import circlet.workspaces.Workspace
import mobile.MobileVMBase
import mobile.MobileVMCtx
import runtime.reactive.LoadingValue
import runtime.reactive.Property
import runtime.reactive.derivedLoading

/**
 * The file tree of a diff screen, read from the loaded tree builder.
 */
abstract class MobileCodeDiffFilesTreeVM(vmCtx: MobileVMCtx, workspace: Workspace) : MobileVMBase(vmCtx, workspace) {
    abstract val fileTreeState: Property<LoadingValue<FileTreeItemsBuilder<*>>>

    // Values derived from the loaded file tree state
    val searchText by lazy {
        // searchText and folderPath are plain properties of the loaded builder, the other three
        // are loading properties read through the loaded builder.
        derivedLoading { read(loadedValue(fileTreeState).searchText) }
    }

    val folderPath by lazy {
        derivedLoading { read(loadedValue(fileTreeState).pathItems) }
    }

    /**
     * Each value is lazy, so its derived property is built only on first access.
     */
    val treeItems by lazy {
        derivedLoading { loadedValue(loadedValue(fileTreeState)._treeItems) }
    }

    val focusedTreeItemPath by lazy {
        derivedLoading { loadedValue(loadedValue(fileTreeState)._focusedItemPath) }
    }

    val focusedTreeItemIndex by lazy {
        derivedLoading { loadedValue(loadedValue(fileTreeState)._focusedItemIndex) }
    }
}
