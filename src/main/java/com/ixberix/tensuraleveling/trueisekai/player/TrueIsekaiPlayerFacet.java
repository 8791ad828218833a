/*
 * Marker type with no methods that facet records implement so they can be kept together under ids.
 */
package com.ixberix.tensuraleveling.trueisekai.player;

public interface TrueIsekaiPlayerFacet {
}
