package circlet.code.mobile
