package circlet.android.runtime.widgets
