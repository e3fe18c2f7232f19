package circlet.android.ui.chat.utils
