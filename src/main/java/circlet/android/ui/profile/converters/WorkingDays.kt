package circlet.android.ui.profile.converters
