package circlet.android.domain.me
