/*
 * Orders items by field.sortOrder, smallest first, using compareValues; each element must be an
 * EditIssueContract.CustomField or the cast throws ClassCastException.
 */
package circlet.android.ui.issue

public class SupportedCFsComparator<T> : Comparator<T> {
    public override fun compare(a: T, b: T) : Int = kotlin.comparisons.compareValues((a as EditIssueContract.CustomField).field.sortOrder, (b as EditIssueContract.CustomField).field.sortOrder)
}
