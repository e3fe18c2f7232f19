package circlet.android.runtime.widgets.recycler
