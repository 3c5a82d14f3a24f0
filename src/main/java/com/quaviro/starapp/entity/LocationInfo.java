package com.quaviro.starapp.entity;

/** A place; only a field type in AccountAdapter. */
public class LocationInfo {
}
