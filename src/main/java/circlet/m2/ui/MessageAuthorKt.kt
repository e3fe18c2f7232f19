package circlet.m2.ui
