package circlet.android.ui.chat.formatters
