package circlet.code
