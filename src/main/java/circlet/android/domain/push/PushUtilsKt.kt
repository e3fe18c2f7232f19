package circlet.android.domain.push
