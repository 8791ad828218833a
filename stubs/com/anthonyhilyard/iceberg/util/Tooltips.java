// Stand-in for Iceberg's Tooltips (Legendary Tooltips' library): the tooltip render context being drawn.
package com.anthonyhilyard.iceberg.util;

public final class Tooltips {
    public record RenderContext(int index) {
    }

    private static RenderContext current;

    /** Host side: sets the context of the tooltip being drawn (null when none). */
    public static void setCurrentRenderContext(RenderContext context) {
        current = context;
    }

    public static RenderContext getCurrentRenderContext() {
        return current;
    }

    private Tooltips() {}
}
