package circlet.android.runtime.persistence
