package com.ixberix.tensuraleveling.trueisekai.shadow;

import java.util.Objects;

import net.minecraft.nbt.CompoundTag;

/**
 * An immutable provider capture with three distinct dispositions:
 * {@link #noChange()}, {@link #clear()} and {@link #store(CompoundTag)}.
 * Only a stored capture carries a payload, which is copied on the way in and out.
 */
public record ShadowStateCapture(Disposition disposition, CompoundTag payload) {
    public ShadowStateCapture {
        Objects.requireNonNull(disposition, "disposition");
        if (disposition == Disposition.STORE) {
            Objects.requireNonNull(payload, "payload");
            payload = payload.copy();
        } else if (payload != null) {
            throw new IllegalArgumentException("Only STORE captures may carry a payload");
        }
    }

    public static ShadowStateCapture noChange() {
        return new ShadowStateCapture(Disposition.NO_CHANGE, null);
    }

    public static ShadowStateCapture clear() {
        return new ShadowStateCapture(Disposition.CLEAR, null);
    }

    public static ShadowStateCapture store(CompoundTag payload) {
        return new ShadowStateCapture(Disposition.STORE, payload);
    }

    @Override public CompoundTag payload() { return payload == null ? null : payload.copy(); }

    public enum Disposition { NO_CHANGE, CLEAR, STORE }
}
