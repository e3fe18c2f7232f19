package circlet.completion
