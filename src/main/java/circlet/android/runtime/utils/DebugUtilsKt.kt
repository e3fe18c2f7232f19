package circlet.android.runtime.utils
