package circlet.android.app
