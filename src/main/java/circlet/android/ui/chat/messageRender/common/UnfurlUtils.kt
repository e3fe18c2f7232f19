package circlet.android.ui.chat.messageRender.common
