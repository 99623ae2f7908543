package com.beizi.ad.model;

/** Stand-in for the BeiZi ad SDK (com.beizi): see standin.AdPlaceholder. */
public class BeiZiLocation {
}
