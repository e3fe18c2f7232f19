package mobile.m2
