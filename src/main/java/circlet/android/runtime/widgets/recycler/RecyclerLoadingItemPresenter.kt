/*
 * Declares an empty class that holds no state and has no behaviour.
 */
package circlet.android.runtime.widgets.recycler

class RecyclerLoadingItemPresenter {}
