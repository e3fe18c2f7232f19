package circlet.android.ui.todo
