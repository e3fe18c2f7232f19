package circlet.extensions
