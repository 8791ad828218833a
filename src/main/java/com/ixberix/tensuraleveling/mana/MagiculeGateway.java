/*
 * Wraps one living entity's magicule pool in read, spend, restore and clamp operations. The stored
 * amount is read through the Tensura existence storage and the maximum through EnergyHelper. The
 * fraction-based calls convert to magicules through ManaProjectionMath against the current maximum
 * before they act. The mutators return a boolean or a SpendResult rather than throwing, and false
 * means the operation was rejected or refused.
 */
package com.ixberix.tensuraleveling.mana;

import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ep.IExistence;
import io.github.manasmods.tensura.util.EnergyHelper;

import java.util.Objects;

import net.minecraft.world.entity.LivingEntity;

public final class MagiculeGateway implements MagiculeResourceAccess {
    /**
     * accepted is false when the request is rejected or the spend is refused. magiculesSpent is
     * the drop measured in storage, not the amount that was asked for.
     */
    public record SpendResult(boolean accepted, double magiculesSpent) {
    }

    private final LivingEntity entity;

    public MagiculeGateway(LivingEntity entity) {
        this.entity = Objects.requireNonNull(entity, "entity cannot be null");
    }

    public double current() {
        return TensuraStorages.getExistenceFrom(entity).getMagicule();
    }

    public double maximum() {
        return EnergyHelper.getMaxMagicule(entity);
    }

    public double fraction() {
        // An invalid projection maps to NaN rather than 0.0, so callers can tell an unreadable
        // pool from an empty one.
        ManaProjectionMath.Projection projection = ManaProjectionMath.fromMagicules(current(), maximum(), 1.0D);
        return projection.valid() ? projection.fraction() : Double.NaN;
    }

    public boolean spendFraction(double fraction) {
        double magiculeCost = ManaProjectionMath.magiculeAmountForFraction(fraction, maximum());
        if (!Double.isFinite(magiculeCost)) {
            return false;
        }
        // A zero cost succeeds without calling EnergyHelper.
        if (magiculeCost == 0.0D) {
            return true;
        }
        // Success is the negation of isOutOfEnergy for this cost, with 0.0D passed as its second
        // argument.
        return !EnergyHelper.isOutOfEnergy(entity, 0.0D, magiculeCost);
    }

    public SpendResult spendAmount(double requestedMagicules) {
        if (!Double.isFinite(requestedMagicules) || requestedMagicules < 0.0D) {
            return new SpendResult(false, 0.0D);
        }
        double before = current();
        if (!Double.isFinite(before)) {
            return new SpendResult(false, 0.0D);
        }
        // Caps the request at what the entity holds and treats a negative stored value as zero.
        // For example, a request of 50 with 30 stored asks for 30. With 0 stored the request
        // becomes 0 and succeeds at once.
        double actualRequest = Math.min(requestedMagicules, Math.max(0.0D, before));
        if (actualRequest == 0.0D) {
            return new SpendResult(true, 0.0D);
        }
        if (EnergyHelper.isOutOfEnergy(entity, 0.0D, actualRequest)) {
            return new SpendResult(false, 0.0D);
        }
        double after = current();
        if (!Double.isFinite(after)) {
            return new SpendResult(false, 0.0D);
        }
        // The result is the difference between storage read before and after the call, so it
        // reflects what actually left the pool. A rise in storage is floored to zero spent.
        return new SpendResult(true, Math.max(0.0D, before - after));
    }

    public boolean restoreFraction(double fraction) {
        double magiculeGain = ManaProjectionMath.magiculeAmountForFraction(fraction, maximum());
        if (!Double.isFinite(magiculeGain)) {
            return false;
        }
        if (magiculeGain == 0.0D) {
            return true;
        }
        // Gains go through EnergyHelper with the NORMAL gain type instead of writing storage
        // directly.
        EnergyHelper.gainMagicule(entity, magiculeGain, EnergyHelper.GainType.NORMAL);
        return true;
    }

    public boolean restoreAmount(double magicules) {
        if (!Double.isFinite(magicules) || magicules < 0.0D) {
            return false;
        }
        if (magicules == 0.0D) {
            return true;
        }
        EnergyHelper.gainMagicule(entity, magicules, EnergyHelper.GainType.NORMAL);
        return true;
    }

    public boolean clampToMaximum() {
        double current = current();
        double maximum = maximum();
        // A non-positive maximum counts as unreadable, so the pool is never clamped to zero or
        // below.
        if (!Double.isFinite(current) || !Double.isFinite(maximum) || maximum <= 0.0D) {
            return false;
        }
        if (current <= maximum) {
            return true;
        }
        // Unlike the restore methods, clamping writes storage directly and then calls markDirty.
        // For example, 120 stored with a maximum of 100 becomes 100.
        IExistence existence = TensuraStorages.getExistenceFrom(entity);
        existence.setMagicule(maximum);
        existence.markDirty();
        return true;
    }

    public boolean restoreFull() {
        double current = current();
        double maximum = maximum();
        if (!Double.isFinite(current) || !Double.isFinite(maximum) || maximum <= 0.0D) {
            return false;
        }
        // Only the shortfall is gained, so 40 of 100 gains 60. An overfull pool is left unchanged
        // and still reports success.
        double missing = maximum - current;
        if (missing <= 0.0D) {
            return true;
        }
        EnergyHelper.gainMagicule(entity, missing, EnergyHelper.GainType.NORMAL);
        return true;
    }
}
