/*
 * Describes a tree of changes with a current selection, a tree model of row view models, and diff
 * sizes and file details keyed by change. It is Lifetimed, so its properties belong to its
 * lifetime.
 */
package circlet.code.review.changes

import circlet.client.api.GitDiffSize
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.RefComparableMap
import runtime.ui.TocTreeModel

public interface ChangesTreeVM<TChange : Any?> : Lifetimed {
    public abstract val changes: List<TChange>

    /**
     * Read-only, while mutableSelectedChange can be set, so the two may differ.
     */
    public abstract val selectedChange: Property<TChange?>

    public abstract val mutableSelectedChange: MutableProperty<TChange?>

    public abstract val treeModel: TocTreeModel<ChangeTreeItemVM<TChange>>

    /**
     * Held as a plain map, whereas fileDetailsMap is wrapped in a Property so the whole map can be
     * observed and replaced.
     */
    public abstract val diffSizes: RefComparableMap<TChange, GitDiffSize>

    public abstract val fileDetailsMap: Property<RefComparableMap<TChange, FileDetails>>
}
