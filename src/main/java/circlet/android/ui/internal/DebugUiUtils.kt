package circlet.android.ui.internal
