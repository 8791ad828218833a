/*
 * Keeps the Tensura native magicule pool as the source of truth and rewrites the SLR player fields
 * MP and Mana as a scaled projection of it. Read-time projection rewrites the fields and only
 * marks a publication as pending. beforeSlrSync compares a facade change with the last snapshot,
 * finds the writing method by walking the stack, and turns a registered spend or restore into a
 * native mutation before projecting again. Flow increases are stored as fractions and merged into
 * the next native regeneration, and spends made under guild buff 7 build up for a later quarter
 * refund. Per-player state lives in one shared store, and native reads and writes run inside
 * ManaAuthorityContext scopes that the entry points check.
 */
package com.ixberix.tensuraleveling.mana;

import com.ixberix.tensuraleveling.system35.System35BalanceConfig;
import com.ixberix.tensuraleveling.system35.TensuraManaCapacityReconciler;

import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ep.IExistence;
import io.github.manasmods.tensura.util.EnergyHelper;

import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.solocraft.api.HunterMana;
import net.solocraft.guild.GuildBuffManager;
import net.solocraft.network.SololevelingModVariables;
import net.solocraft.util.ManaRules;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ManaAuthorityRuntime {
	private static final Logger LOGGER = LoggerFactory.getLogger(ManaAuthorityRuntime.class);
	/**
	 * One store shared by every static method; state() creates entries on first use, and only
	 * remove, resetAndRefresh and clear drop them.
	 */
	private static final ManaAuthorityStateStore STORE = new ManaAuthorityStateStore();
	/**
	 * Frames supply the class name, method name and descriptor that are matched against
	 * SlrManaWriterRegistry.
	 */
	private static final StackWalker STACK_WALKER = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE);
	/**
	 * Holds the keys warnOnce has already logged; once MAX_DIAGNOSTICS keys are stored, new keys
	 * are dropped without logging.
	 */
	private static final Set<String> WARNED_DIAGNOSTICS = ConcurrentHashMap.newKeySet();
	private static final int MAX_DIAGNOSTICS = 64;
	/**
	 * Base of the relative tolerance: tolerance(x) is EPSILON * max(1, |x|), so magnitudes below 1
	 * get an absolute margin of 1e-8 and 1000 gets 1e-5.
	 */
	private static final double EPSILON = 1.0E-8D;

	/** Creative SLR mode intentionally projects a large finite facade, never infinity. */
	private static final double CREATIVE_FACADE_MANA = 1_000_000.0D;

	private ManaAuthorityRuntime() {
	}

	/**
	 * Read projection that rewrites the facade fields in place without publishing them.
	 * A changed value only marks the publication dirty so a later flush can send it.
	 */
	public static boolean projectForRead(SololevelingModVariables.PlayerVariables variables, Entity entity) {
		if (!(entity instanceof ServerPlayer player) || variables == null) {
			return false;
		}
		// Every native read in this class runs inside a PROJECTION_READ scope, so a read triggered
		// from inside one of them does not project again.
		if (ManaAuthorityContext.isActive(ManaAuthorityContext.Mode.PROJECTION_READ)) {
			return false;
		}
		// Passing true marks the publication dirty instead of syncing; flushPublicationIfDirty or
		// refreshAndPublish sends it later.
		return projectInPlace(player, variables, true);
	}

	/**
	 * Applies an SLR-origin facade change to the native magicule pool according to the writer's
	 * registered semantic, then re-projects the authoritative state into the facade fields.
	 */
	public static void beforeSlrSync(SololevelingModVariables.PlayerVariables variables, Entity entity) {
		if (!(entity instanceof ServerPlayer player) || variables == null) {
			return;
		}

		// Server-authored projection publication passes through unchanged.
		if (ManaAuthorityContext.isActive(ManaAuthorityContext.Mode.BRIDGE_PROJECTION_PUBLISH)) {
			return;
		}

		// These are the values the writer left, and they are compared with the last snapshot to
		// work out what was changed.
		double observedCurrent = variables.MP;
		double observedMaximum = variables.Mana;
		ManaAuthorityStateStore.PlayerState state = STORE.state(player.getUUID());
		ManaAuthorityStateStore.ProjectionSnapshot snapshot = state.snapshot().orElse(null);

		// Without a valid snapshot there is no delta to interpret; just re-project from Tensura.
		if (snapshot == null || !snapshot.valid()) {
			// If the projection succeeds, the fields already hold the projected values that this
			// sync will carry, so the pending publication is cleared.
			if (projectInPlace(player, variables, false)) {
				state.clearProjectionPublicationDirty();
			}
			return;
		}

		// The facade still matches the last projection, so nothing was mutated.
		if (nearlyEqual(observedCurrent, snapshot.virtualCurrent())
				&& nearlyEqual(observedMaximum, snapshot.virtualMaximum())) {
			state.clearProjectionPublicationDirty();
			return;
		}

		// Prefers the nearest stack frame registered in SlrManaWriterRegistry; otherwise a
		// diagnostic candidate frame is returned, which can only lead to a warning.
		WriterObservation writer = currentWriter();
		Optional<SlrManaWriterRegistry.Entry> semantic = writer == null
				? Optional.empty()
				: SlrManaWriterRegistry.resolve(writer.className(), writer.methodName(),
				writer.descriptor());

		// Unregistered or unresolved writers get no native effect, and the re-projection
		// overwrites their change.
		if (semantic.isEmpty()) {
			warnOnce(writer, "unknown writer; rejecting facade mutation");
			if (projectInPlace(player, variables, false)) {
				state.clearProjectionPublicationDirty();
			}
			return;
		}

		SlrManaWriterRegistry.Entry entry = semantic.get();
		// SPEND and RESTORE turn the facade delta into native magicules, LIFECYCLE_NORMALIZE only
		// resets pending flow and refundable spend, and the adapter and transport semantics are
		// only logged.
		switch (entry.semantic()) {
			case SPEND -> applySpend(player, state, snapshot, observedCurrent, observedMaximum,
					writer);
			case RESTORE -> applyRestore(player, snapshot, observedCurrent, observedMaximum,
					writer);
			case LIFECYCLE_NORMALIZE -> state.clearEphemeralWindows();
			case PASSIVE_FLOW_ADAPTER, GUILD_MIXED_ADAPTER -> warnOnce(writer,
					"flow/mixed adapter leaked a facade delta to the transaction commit");
			case TRANSPORT_ONLY -> warnOnce(writer,
					"client transport writer reached server-side transaction commit");
			default -> {
			}
		}

		// Re-projection runs for every semantic, so whatever the writer left in MP and Mana is
		// replaced by values derived from the native pool after any mutation.
		if (projectInPlace(player, variables, false)) {
			state.clearProjectionPublicationDirty();
		}
	}

	/**
	 * Records a proposed MP increase, scaled by the regeneration multiplier, as a pending fraction
	 * of the maximum so it can be merged into the next native regeneration.
	 */
	public static void captureFlow(SololevelingModVariables.PlayerVariables variables, Entity entity,
	                               double proposedMp) {
		if (!(entity instanceof ServerPlayer player) || variables == null
				|| !Double.isFinite(proposedMp)
				|| !Double.isFinite(variables.MP) || !Double.isFinite(variables.Mana)
				|| variables.Mana <= 0.0D) {
			return;
		}
		// The proposed MP is capped at the facade maximum, and only the rise above the current MP
		// counts. Example: Mana 200, MP 50, proposed 90, multiplier 1.5 gives delta 40 and
		// fraction 40 / 200 * 1.5 = 0.3.
		double effectiveTarget = Math.min(proposedMp, variables.Mana);
		double delta = Math.max(0.0D, effectiveTarget - variables.MP);
		if (delta <= tolerance(variables.MP)) {
			return;
		}
		double multiplier = System35BalanceConfig.regenerationMultiplier();
		double fraction = delta / variables.Mana * multiplier;
		if (!Double.isFinite(fraction) || fraction <= 0.0D) {
			return;
		}
		ManaAuthorityStateStore.PlayerState state = STORE.state(player.getUUID());
		// The fraction accumulates across calls until mergeNativeRegeneration consumes it or
		// discardPendingFlow resets it.
		state.addPendingFlowFraction(fraction);
	}

	/**
	 * Adds the pending flow fraction to the proposed native regeneration, capped at the native
	 * maximum.
	 */
	public static double mergeNativeRegeneration(Entity entity, double proposedNativeMagicules,
	                                             double nativeMaximum) {
		if (!(entity instanceof ServerPlayer player)
				|| !Double.isFinite(proposedNativeMagicules)
				|| !Double.isFinite(nativeMaximum) || nativeMaximum <= 0.0D) {
			// Non-players and unusable inputs leave the proposal as it is and do not touch the
			// pending flow.
			return proposedNativeMagicules;
		}
		// Consuming resets the pending fraction, so it applies to exactly one regeneration.
		double pendingFraction = STORE.state(player.getUUID()).consumePendingFlowFraction();
		if (!Double.isFinite(pendingFraction) || pendingFraction <= 0.0D) {
			return proposedNativeMagicules;
		}
		// Example: pending 0.3 and native maximum 10000 give extra 3000, so a proposal of 4000
		// becomes 7000 and a proposal of 8000 is capped at 10000.
		double extra = pendingFraction * nativeMaximum;
		if (!Double.isFinite(extra) || extra <= 0.0D) {
			return proposedNativeMagicules;
		}
		return Math.min(nativeMaximum, proposedNativeMagicules + extra);
	}

	/** Drops any pending flow fraction for the player. */
	public static void discardPendingFlow(Entity entity) {
		if (entity instanceof ServerPlayer player) {
			STORE.state(player.getUUID()).discardPendingFlow();
		}
	}

	/**
	 * Refunds a quarter of the recorded SLR-origin native spend while guild buff 7 is active.
	 * The recorded spend is consumed either way.
	 */
	public static void settleGuildEfficiencyRefund(ServerPlayer player) {
		if (player == null) {
			return;
		}
		ManaAuthorityStateStore.PlayerState state = STORE.state(player.getUUID());
		double eligibleSpend = state.consumeRefundableSlrSpend();
		if (!Double.isFinite(eligibleSpend) || eligibleSpend <= 0.0D
				|| !GuildBuffManager.hasActive(player, 7)) {
			return;
		}

		boolean restored;
		try (ManaAuthorityContext.Token ignored =
				     ManaAuthorityContext.enter(ManaAuthorityContext.Mode.BRIDGE_NATIVE_MUTATION)) {
			// Example: 800 recorded magicules restore 200; the restore runs in the same
			// BRIDGE_NATIVE_MUTATION scope as the other native writes here.
			restored = new MagiculeGateway(player).restoreAmount(eligibleSpend * 0.25D);
		}
		if (restored) {
			// Publishes only when the native pool actually changed, so the client receives the new
			// projection.
			refreshAndPublish(player);
		}
	}

	/** Clear authority state and publish the replacement projection. */
	public static void resetAndRefresh(ServerPlayer player) {
		if (player == null) {
			return;
		}
		// Removing the entry drops the snapshot, pending flow, refundable spend and dirty flag;
		// with no previous snapshot, the refresh reconciles capacity for non-creative players.
		STORE.remove(player.getUUID());
		refreshAndPublish(player);
	}

	/**
	 * Rebuild the projection from the current native state and publish it. No packet is sent when
	 * the visible fields already equal the projection and no publication is pending.
	 */
	public static void refreshAndPublish(ServerPlayer player) {
		if (player == null) {
			return;
		}
		Optional<SololevelingModVariables.PlayerVariables> optional = rawVariables(player);
		if (optional.isEmpty()) {
			return;
		}
		SololevelingModVariables.PlayerVariables variables = optional.get();
		ManaAuthorityStateStore.PlayerState state = STORE.state(player.getUUID());
		// The flag is read first because projectInPlace with false never sets it, and a pending
		// read-time change must be published even if this projection changes nothing.
		boolean publicationDirty = state.projectionPublicationDirty();

		double previousCurrent = variables.MP;
		double previousMaximum = variables.Mana;

		if (!projectInPlace(player, variables, false)) {
			return;
		}
		boolean changed = !nearlyEqual(previousCurrent, variables.MP)
				|| !nearlyEqual(previousMaximum, variables.Mana);
		if (!changed && !publicationDirty) {
			return;
		}
		// Inside this scope, beforeSlrSync lets the published values pass unchanged if it runs
		// during the sync.
		try (ManaAuthorityContext.Token ignored = ManaAuthorityContext.enter(
				ManaAuthorityContext.Mode.BRIDGE_PROJECTION_PUBLISH)) {
			variables.syncPlayerVariables(player);
		}
		// The flag is cleared only after the sync; a failed projection returns earlier and leaves
		// the flag set.
		state.clearProjectionPublicationDirty();
	}

	/** Publishes the projection only if a previous read left it marked dirty. */
	public static void flushPublicationIfDirty(ServerPlayer player) {
		if (player == null) {
			return;
		}
		// find does not create an entry, so players with no authority state are skipped.
		STORE.find(player.getUUID())
				.filter(ManaAuthorityStateStore.PlayerState::projectionPublicationDirty)
				.ifPresent(ignored -> refreshAndPublish(player));
	}

	/**
	 * Forgets one player's state without publishing anything.
	 */
	public static void remove(UUID playerId) {
		if (playerId != null) {
			STORE.remove(playerId);
		}
	}

	/**
	 * Resets every player's state and lets each diagnostic key be logged again.
	 */
	public static void clear() {
		STORE.clear();
		WARNED_DIAGNOSTICS.clear();
	}

	static ManaAuthorityStateStore stateStoreForTests() {
		return STORE;
	}

	private static void applySpend(ServerPlayer player, ManaAuthorityStateStore.PlayerState state,
	                               ManaAuthorityStateStore.ProjectionSnapshot snapshot, double observedCurrent, double observedMaximum,
	                               WriterObservation writer) {
		// A SPEND may only lower MP while Mana stays the same; a raised current beyond tolerance
		// or any change to the maximum is rejected with no native effect.
		if (!nearlyEqual(observedMaximum, snapshot.virtualMaximum())
				|| observedCurrent > snapshot.virtualCurrent() + tolerance(snapshot.virtualCurrent())) {
			warnOnce(writer, "SPEND writer violated allowed facade direction");
			return;
		}

		double virtualDelta = Math.max(0.0D, snapshot.virtualCurrent() - observedCurrent);
		if (virtualDelta <= tolerance(snapshot.virtualCurrent())) {
			return;
		}
		// Free (creative) players are not charged native magicules.
		if (isFree(player)) {
			return;
		}
		// Example: snapshot 100/500 with native maximum 20000 and observed 60 gives delta 40,
		// fraction 0.08 and a request for 1600 magicules.
		double fraction = virtualDelta / snapshot.virtualMaximum();
		double requestedMagicules = ManaProjectionMath.magiculeAmountForFraction(fraction,
				snapshot.nativeMaximum());
		if (!Double.isFinite(requestedMagicules)) {
			warnOnce(writer, "SPEND produced an invalid native amount");
			return;
		}

		MagiculeGateway.SpendResult result;
		try (ManaAuthorityContext.Token ignored =
				     ManaAuthorityContext.enter(ManaAuthorityContext.Mode.BRIDGE_NATIVE_MUTATION)) {
			result = new MagiculeGateway(player).spendAmount(requestedMagicules);
		}
		if (!result.accepted()) {
			warnOnce(writer, "Tensura rejected an SLR-origin native spend");
			return;
		}
		// Only the amount the gateway reports as spent is queued for settleGuildEfficiencyRefund,
		// and only while buff 7 is active at spend time.
		if (result.magiculesSpent() > 0.0D
				&& GuildBuffManager.hasActive(player, 7)) {
			state.addRefundableSlrSpend(result.magiculesSpent());
		}
	}

	private static void applyRestore(ServerPlayer player, ManaAuthorityStateStore.ProjectionSnapshot snapshot,
	                                 double observedCurrent, double observedMaximum, WriterObservation writer) {
		// Mirror of the spend check: MP may only rise, and Mana must stay the same.
		if (!nearlyEqual(observedMaximum, snapshot.virtualMaximum())
				|| observedCurrent < snapshot.virtualCurrent() - tolerance(snapshot.virtualCurrent())) {
			warnOnce(writer, "RESTORE writer violated allowed facade direction");
			return;
		}

		// Example: snapshot 100/500 with native maximum 20000 and observed 150 gives delta 50,
		// fraction 0.1 and a restore of 2000 magicules.
		double virtualDelta = Math.max(0.0D, observedCurrent - snapshot.virtualCurrent());
		if (virtualDelta <= tolerance(snapshot.virtualCurrent())) {
			return;
		}
		double fraction = virtualDelta / snapshot.virtualMaximum();
		double requestedMagicules = ManaProjectionMath.magiculeAmountForFraction(fraction,
				snapshot.nativeMaximum());
		if (!Double.isFinite(requestedMagicules)) {
			warnOnce(writer, "RESTORE produced an invalid native amount");
			return;
		}

		boolean restored;
		try (ManaAuthorityContext.Token ignored =
				     ManaAuthorityContext.enter(ManaAuthorityContext.Mode.BRIDGE_NATIVE_MUTATION)) {
			restored = new MagiculeGateway(player).restoreAmount(requestedMagicules);
		}
		// A rejection only warns; the caller's re-projection still puts the facade back to match
		// the native pool.
		if (!restored) {
			warnOnce(writer, "Tensura rejected an SLR-origin native restore");
		}
	}

	private static boolean projectInPlace(ServerPlayer player,
	                                      SololevelingModVariables.PlayerVariables variables,
	                                      boolean markSilentPublicationDirty) {
		ManaAuthorityStateStore.PlayerState state = STORE.state(player.getUUID());
		// The old snapshot is taken first so that the capacity check can compare its maximum with
		// the new one.
		ManaAuthorityStateStore.ProjectionSnapshot previousSnapshot = state.snapshot().orElse(null);
		// manaregen is zeroed on every projection, and any change to it counts toward the dirty
		// mark below.
		boolean normalizedLegacyManaregen = normalizePinnedLegacyManaregen(variables);
		AuthorityProjection authority = authorityProjection(player);
		if (authority == null) {
			// With no usable native state the snapshot is cleared, so the next beforeSlrSync
			// treats any facade change as uninterpretable and just projects again.
			state.clearSnapshot();
			return false;
		}

		// Reconcile native capacity when the projected maximum is new or has changed.
		if (!player.isCreative() && (previousSnapshot == null
				|| !nearlyEqual(previousSnapshot.virtualMaximum(), authority.projection().maximum()))) {
			// Reconciliation runs in a PROJECTION_READ scope, so projectForRead calls made during
			// it return early.
			try (ManaAuthorityContext.Token ignored =
					     ManaAuthorityContext.enter(ManaAuthorityContext.Mode.PROJECTION_READ)) {
				TensuraManaCapacityReconciler.reconcile(player);
			}
			// The projection is rebuilt so that the snapshot reflects the native state after
			// reconciliation.
			authority = authorityProjection(player);
			if (authority == null) {
				state.clearSnapshot();
				return false;
			}
		}

		double previousCurrent = variables.MP;
		double previousMaximum = variables.Mana;
		variables.MP = authority.projection().current();
		variables.Mana = authority.projection().maximum();
		// beforeSlrSync compares the next facade with this snapshot, and applySpend and
		// applyRestore scale their amounts by its native maximum.
		state.snapshot(new ManaAuthorityStateStore.ProjectionSnapshot(
				authority.projection().current(), authority.projection().maximum(),
				authority.nativeCurrent(), authority.nativeMaximum()));
		// Only read projections mark the publication dirty; callers that pass false publish the
		// change or clear the flag themselves.
		if (markSilentPublicationDirty && (normalizedLegacyManaregen
				|| !nearlyEqual(previousCurrent, variables.MP)
				|| !nearlyEqual(previousMaximum, variables.Mana))) {
			state.markProjectionPublicationDirty();
		}
		return true;
	}

	/** Pins the legacy manaregen field to zero and reports whether it had to change. */
	private static boolean normalizePinnedLegacyManaregen(SololevelingModVariables.PlayerVariables variables) {
		// Double.compare treats -0.0 as different from 0.0 and NaN as equal to NaN, so both are
		// rewritten to 0.0 and reported as a change.
		if (variables == null || Double.compare(variables.manaregen, 0.0D) == 0) {
			return false;
		}
		variables.manaregen = 0.0D;
		return true;
	}

	private static AuthorityProjection authorityProjection(ServerPlayer player) {
		try (ManaAuthorityContext.Token ignored =
				     ManaAuthorityContext.enter(ManaAuthorityContext.Mode.PROJECTION_READ)) {
			IExistence existence = TensuraStorages.getExistenceFrom(player);
			if (existence == null) {
				return null;
			}

			double nativeCurrent = existence.getMagicule();
			double nativeMaximum = EnergyHelper.getMaxMagicule(player);
			if (!Double.isFinite(nativeCurrent) || !Double.isFinite(nativeMaximum)
					|| nativeMaximum <= 0.0D) {
				return null;
			}
			// Creative SLR mode is a bounded facade projection, not a boundless Tensura grant.
			// The native values are still kept in the authority snapshot.
			if (HunterMana.isFree(player)) {
				return new AuthorityProjection(new ManaProjectionMath.Projection(true,
						CREATIVE_FACADE_MANA, CREATIVE_FACADE_MANA, 1.0D), nativeCurrent,
						nativeMaximum);
			}

			// The facade maximum comes from ManaRules, and the current value is the native fill
			// ratio scaled to it; for example, native 5000/20000 with a virtual maximum of 400
			// gives 100.
			double virtualMaximum = ManaRules.maximumMana(player);
			ManaProjectionMath.Projection projection =
					ManaProjectionMath.fromMagicules(nativeCurrent, nativeMaximum, virtualMaximum);
			if (!projection.valid()) {
				return null;
			}
			return new AuthorityProjection(projection, nativeCurrent, nativeMaximum);
		}
	}

	private static Optional<SololevelingModVariables.PlayerVariables> rawVariables(ServerPlayer player) {
		try (ManaAuthorityContext.Token ignored =
				     ManaAuthorityContext.enter(ManaAuthorityContext.Mode.PROJECTION_READ)) {
			Optional<SololevelingModVariables.PlayerVariables> variables = player.getCapability(
					SololevelingModVariables.PLAYER_VARIABLES_CAPABILITY, null);
			// Guards against getCapability returning a null Optional.
			return variables == null ? Optional.empty() : variables;
		}
	}

	private static boolean isFree(ServerPlayer player) {
		try (ManaAuthorityContext.Token ignored =
				     ManaAuthorityContext.enter(ManaAuthorityContext.Mode.PROJECTION_READ)) {
			return HunterMana.isFree(player);
		}
	}

	private static WriterObservation currentWriter() {
		// The whole stack is collected so that a registered frame anywhere is preferred over a
		// nearer diagnostic candidate; frames run innermost first, so the nearest registered frame
		// wins.
		return STACK_WALKER.walk(frames -> {
			List<WriterObservation> observations = frames.map(ManaAuthorityRuntime::observation)
					.toList();
			for (WriterObservation writer : observations) {
				if (SlrManaWriterRegistry.resolve(writer.className(), writer.methodName(),
						writer.descriptor()).isPresent()) {
					return writer;
				}
			}
			return observations.stream()
					.filter(ManaAuthorityRuntime::isDiagnosticCandidate)
					.findFirst()
					.orElse(null);
		});
	}

	/**
	 * Excludes this mod's own classes and, in PlayerVariables, the sync method and methods whose
	 * names contain $tensuraleveling$, so that diagnostics name the outside caller.
	 */
	private static boolean isDiagnosticCandidate(WriterObservation writer) {
		String className = writer.className();
		if (className.startsWith("com.ixberix.tensuraleveling.")) {
			return false;
		}
		String playerVariables = "net.solocraft.network.SololevelingModVariables$PlayerVariables";
		if (className.equals(playerVariables)) {
			String method = writer.methodName();
			return !method.equals("syncPlayerVariables") && !method.contains("$tensuraleveling$");
		}
		return true;
	}

	private static WriterObservation observation(StackWalker.StackFrame frame) {
		return new WriterObservation(frame.getClassName(), frame.getMethodName(),
				frame.getDescriptor());
	}

	private static void warnOnce(WriterObservation writer, String reason) {
		// All writers that could not be found share one identity, so they log under one key per
		// reason.
		String identity = writer == null
				? "<unresolved>"
				: writer.className() + '#' + writer.methodName() + writer.descriptor();
		String key = identity + '|' + reason;
		// Log each writer/reason pair once, up to MAX_DIAGNOSTICS distinct keys.
		if (WARNED_DIAGNOSTICS.size() < MAX_DIAGNOSTICS && WARNED_DIAGNOSTICS.add(key)) {
			LOGGER.warn("Mana authority rejected SLR facade mutation from {}: {}", identity, reason);
		}
	}

	private static boolean nearlyEqual(double left, double right) {
		// The tolerance scales with the larger magnitude: 0.0 and 5e-9 are equal, while 1e6 and
		// 1e6 + 0.02 differ because the limit there is 0.01.
		return Math.abs(left - right) <= tolerance(Math.max(Math.abs(left), Math.abs(right)));
	}

	private static double tolerance(double scale) {
		return EPSILON * Math.max(1.0D, Math.abs(scale));
	}

	/**
	 * Pairs the facade projection with the native values it came from, so that both go into the
	 * snapshot.
	 */
	private record AuthorityProjection(ManaProjectionMath.Projection projection, double nativeCurrent,
	                                   double nativeMaximum) {
	}

	private record WriterObservation(String className, String methodName, String descriptor) {
	}
}
