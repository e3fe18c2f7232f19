package circlet.android.ui.main
