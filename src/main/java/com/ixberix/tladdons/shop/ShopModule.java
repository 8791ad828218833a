package com.ixberix.tladdons.shop;

/**
 * Shop browser destination with its display label.
 */
public record ShopModule(String id, String label) {
}
