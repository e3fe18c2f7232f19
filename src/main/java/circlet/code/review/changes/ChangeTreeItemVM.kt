/*
 * Describes one row of the changes tree: its change, icon and path, plus reactive selection, diff
 * size and file details that may be absent.
 */
package circlet.code.review.changes

import circlet.client.api.GitDiffSize
import runtime.reactive.Property

public interface ChangeTreeItemVM<TChange : Any?> {
    public open val change: TChange

    public open val icon: ChangeTreeItemIcon

    public open val isSelected: Property<Boolean>

    public open val path: String

    public open val diffSize: Property<GitDiffSize?>

    public open val fileDetails: Property<FileDetails?>
}
