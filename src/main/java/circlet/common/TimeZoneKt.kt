package circlet.common
