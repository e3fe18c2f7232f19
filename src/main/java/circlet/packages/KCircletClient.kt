package circlet.packages
