/*
 * Holds per-player authority state in a concurrent map; state() creates entries lazily and find()
 * never does. Each PlayerState guards its snapshot, pending flow fraction, refundable spend and
 * dirty flag with its own monitor, so each single accessor call is atomic but a read followed by a
 * write is not. The add methods ignore non-finite or non-positive amounts, and the consume methods
 * return the accumulated value while resetting it to zero.
 */
package com.ixberix.tensuraleveling.mana;

import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Per-player mutable state of the mana authority, keyed by player id.
 */
public final class ManaAuthorityStateStore {
	private final ConcurrentHashMap<UUID, PlayerState> states = new ConcurrentHashMap<>();

	public PlayerState state(UUID playerId) {
		// computeIfAbsent makes concurrent first calls for the same id share one PlayerState.
		return states.computeIfAbsent(playerId, ignored -> new PlayerState());
	}

	public Optional<PlayerState> find(UUID playerId) {
		return Optional.ofNullable(states.get(playerId));
	}

	public void remove(UUID playerId) {
		states.remove(playerId);
	}

	public void clear() {
		states.clear();
	}

	public int size() {
		return states.size();
	}

	/** Last projection produced by the authority for its current native state. */
	public record ProjectionSnapshot(double virtualCurrent, double virtualMaximum,
	                                 double nativeCurrent, double nativeMaximum) {
		/**
		 * Requires all four values to be finite and both maxima to be strictly positive, so
		 * callers can divide by virtualMaximum and scale by nativeMaximum; the current values may
		 * be zero.
		 */
		public boolean valid() {
			return Double.isFinite(virtualCurrent) && Double.isFinite(virtualMaximum)
					&& Double.isFinite(nativeCurrent) && Double.isFinite(nativeMaximum)
					&& virtualMaximum > 0.0 && nativeMaximum > 0.0;
		}
	}

	public static final class PlayerState {
		private ProjectionSnapshot snapshot;
		/** Flow fraction waiting to be merged into the next native regeneration. */
		private double pendingFlowFraction;
		/** Native magicules charged to SLR-origin spends, awaiting the guild refund. */
		private double refundableSlrSpendMagicules;
		/** True after a read projection changed the facade without publishing it. */
		private boolean projectionPublicationDirty;

		public synchronized Optional<ProjectionSnapshot> snapshot() {
			return Optional.ofNullable(snapshot);
		}

		public synchronized void snapshot(ProjectionSnapshot snapshot) {
			this.snapshot = snapshot;
		}

		public synchronized void clearSnapshot() {
			this.snapshot = null;
		}

		public synchronized double pendingFlowFraction() {
			return pendingFlowFraction;
		}

		/**
		 * Returns false and leaves the total unchanged for NaN, infinity, zero or negative input;
		 * adding 0.2 and then 0.1 leaves 0.3 pending.
		 */
		public synchronized boolean addPendingFlowFraction(double fraction) {
			if (!Double.isFinite(fraction) || fraction <= 0.0) {
				return false;
			}
			pendingFlowFraction += fraction;
			return true;
		}

		/**
		 * Reads and resets under one lock, so a concurrent add is either included now or kept for
		 * the next consume.
		 */
		public synchronized double consumePendingFlowFraction() {
			double value = pendingFlowFraction;
			pendingFlowFraction = 0.0;
			return value;
		}

		public synchronized void discardPendingFlow() {
			pendingFlowFraction = 0.0;
		}

		public synchronized boolean projectionPublicationDirty() {
			return projectionPublicationDirty;
		}

		public synchronized void markProjectionPublicationDirty() {
			projectionPublicationDirty = true;
		}

		public synchronized void clearProjectionPublicationDirty() {
			projectionPublicationDirty = false;
		}

		public synchronized double refundableSlrSpendMagicules() {
			return refundableSlrSpendMagicules;
		}

		public synchronized boolean addRefundableSlrSpend(double magicules) {
			if (!Double.isFinite(magicules) || magicules <= 0.0) {
				return false;
			}
			refundableSlrSpendMagicules += magicules;
			return true;
		}

		public synchronized double consumeRefundableSlrSpend() {
			double value = refundableSlrSpendMagicules;
			refundableSlrSpendMagicules = 0.0;
			return value;
		}

		/**
		 * Resets both accumulators but keeps the snapshot and the dirty flag.
		 */
		public synchronized void clearEphemeralWindows() {
			pendingFlowFraction = 0.0;
			refundableSlrSpendMagicules = 0.0;
		}
	}
}
