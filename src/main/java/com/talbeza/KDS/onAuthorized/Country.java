package com.talbeza.KDS.onAuthorized;

/**
 * Immutable spinner entry pairing a flag drawable with a language name.
 */
public class Country {
    public final int flagResId; // Resource ID for the flag image
    public final String countryName;

    public Country(int flagResId, String countryName) {
        this.flagResId = flagResId;
        this.countryName = countryName;
    }

}
