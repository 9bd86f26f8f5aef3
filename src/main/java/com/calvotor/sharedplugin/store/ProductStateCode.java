package com.calvotor.sharedplugin.store;

/**
 * State of a product query. The engine receives the ordinal.
 */
public enum ProductStateCode {
    None
}
