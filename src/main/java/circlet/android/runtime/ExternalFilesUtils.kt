package circlet.android.runtime
