package circlet.platform
