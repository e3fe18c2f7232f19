package circlet.android.ui.contactList
