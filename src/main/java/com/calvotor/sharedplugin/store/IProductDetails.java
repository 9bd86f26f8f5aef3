package com.calvotor.sharedplugin.store;

/**
 * A store product's details, as the store formats them.
 */
public interface IProductDetails {

    String getFormattedPrice();

    String getPriceCurrencyCode();

    String getTitle();

    String getDescription();
}
