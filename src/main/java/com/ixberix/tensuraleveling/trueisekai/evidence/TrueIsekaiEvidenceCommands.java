/*
 * Registers an operator-only "/trueisekai evidence" command tree and turns each subcommand into a
 * call on TrueIsekaiEvidenceRecorder, reporting the outcome as chat feedback. The status, start,
 * mark and stop subcommands work against one recording session held by the recorder. Snapshot and
 * compare write one-off files through the recorder's standalone methods. Nearby only lists loaded
 * living entities so their UUIDs can be used in the entity selectors. Handlers return 0 on failure
 * and a positive number on success, and file paths in messages go through relative so they show
 * relative to the server directory when possible.
 */
package com.ixberix.tensuraleveling.trueisekai.evidence;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.io.IOException;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

public final class TrueIsekaiEvidenceCommands {
	/**
	 * Recording length used when start runs without a seconds argument; it lies inside the 10–900
	 * range that argument accepts.
	 */
	private static final int DEFAULT_SECONDS = 120;
	/**
	 * Search radius in blocks used by nearby and start when no radius is given; it lies inside the
	 * 8–256 argument range.
	 */
	private static final int DEFAULT_RADIUS = 64;

	private TrueIsekaiEvidenceCommands() {
	}

	/**
	 * Hands the event's dispatcher to register, which can also be called directly with any
	 * dispatcher.
	 */
	public static void onRegisterCommands(final RegisterCommandsEvent event) {
		register(event.getDispatcher());
	}

	public static void register(final CommandDispatcher<CommandSourceStack> dispatcher) {
		// The permission check on the root node applies to every subcommand. Optional trailing
		// arguments are nested argument nodes, each with its own executes, so "start", "start
		// <seconds>" and "start <seconds> <radius>" all run. A radius cannot be given without
		// seconds. A bare "evidence" prints the help line.
		dispatcher.register(Commands.literal("trueisekai")
				.requires(source -> source.hasPermission(2))
				.then(Commands.literal("evidence")
						.executes(TrueIsekaiEvidenceCommands::help)
						.then(Commands.literal("status").executes(TrueIsekaiEvidenceCommands::status))
						.then(Commands.literal("nearby")
								.executes(context -> nearby(context, DEFAULT_RADIUS))
								.then(Commands.argument("radius", IntegerArgumentType.integer(8, 256))
										.executes(context -> nearby(context, IntegerArgumentType.getInteger(context, "radius")))))
						.then(Commands.literal("snapshot")
								.executes(TrueIsekaiEvidenceCommands::snapshotSelf)
								.then(Commands.argument("entity", EntityArgument.entity())
										.executes(TrueIsekaiEvidenceCommands::snapshotEntity)))
						.then(Commands.literal("compare")
								.then(Commands.argument("attacker", EntityArgument.entity())
										.then(Commands.argument("defender", EntityArgument.entity())
												.executes(TrueIsekaiEvidenceCommands::compare))))
						.then(Commands.literal("start")
								.executes(context -> start(context, DEFAULT_SECONDS, DEFAULT_RADIUS))
								.then(Commands.argument("seconds", IntegerArgumentType.integer(10, 900))
										.executes(context -> start(
												context,
												IntegerArgumentType.getInteger(context, "seconds"),
												DEFAULT_RADIUS))
										.then(Commands.argument("radius", IntegerArgumentType.integer(8, 256))
												.executes(context -> start(
														context,
														IntegerArgumentType.getInteger(context, "seconds"),
														IntegerArgumentType.getInteger(context, "radius"))))))
						.then(Commands.literal("mark")
								.then(Commands.argument("text", StringArgumentType.greedyString())
										.executes(TrueIsekaiEvidenceCommands::mark)))
						.then(Commands.literal("stop").executes(TrueIsekaiEvidenceCommands::stop))));
	}

	/**
	 * Always succeeds with 1; the text lists the subcommands registered above.
	 */
	private static int help(final CommandContext<CommandSourceStack> context) {
		context.getSource().sendSuccess(() -> Component.literal(
				"True Isekai evidence: status | nearby [radius] | snapshot [entity] | compare <attacker> <defender> | start [seconds] [radius] | mark <text> | stop"),
				false);
		return 1;
	}

	private static int status(final CommandContext<CommandSourceStack> context) {
		final TrueIsekaiEvidenceRecorder.Status status = TrueIsekaiEvidenceRecorder.status();
		if (!status.active()) {
			context.getSource().sendSuccess(() -> Component.literal("True Isekai evidence recorder: inactive"), false);
			return 1;
		}
		// Ticks to whole seconds, rounded up.
		final long seconds = (status.remainingTicks() + 19L) / 20L;
		// The seconds value above turns a partial second into a whole one: 21 remaining ticks
		// gives (21 + 19) / 20 = 2s, while exactly 20 ticks gives 1s.
		context.getSource().sendSuccess(() -> Component.literal(
				"True Isekai evidence recorder: ACTIVE operator=" + status.operatorName()
						+ " radius=" + status.radius()
						+ " remaining=" + seconds + "s"
						+ " events=" + status.eventCount()
						+ " file=" + relative(context.getSource(), status.path())), false);
		return 1;
	}

	private static int nearby(final CommandContext<CommandSourceStack> context, final int radius) {
		final ServerPlayer player;
		try {
			// getPlayerOrException throws when the source is not a player, such as the server
			// console. The search below needs a player as its centre.
			player = context.getSource().getPlayerOrException();
		} catch (final Exception error) {
			context.getSource().sendFailure(Component.literal("Nearby evidence discovery requires a player command source."));
			return 0;
		}
		// inflate grows the player's box by radius on every axis, so the search area is a cube
		// rather than a sphere. With radius 64, an entity near a corner can be about 64·√3 ≈ 110.9
		// blocks away, and the listed distance can exceed the radius.
		final AABB bounds = player.getBoundingBox().inflate(radius);
		// Passing the player as the excluded entity keeps it out of its own results. Sorting on
		// squared distance gives the same order as true distance without a square root per
		// comparison, and only the nearest 20 are kept. Only loaded entities can be found.
		final List<Entity> candidates = player.level().getEntities(player,
				bounds,
				entity -> entity instanceof LivingEntity && entity.isAlive()).stream()
				.sorted(Comparator.comparingDouble(player::distanceToSqr))
				.limit(20L)
				.toList();
		// No match is reported as a failure with result 0, so the command counts as unsuccessful.
		if (candidates.isEmpty()) {
			context.getSource().sendFailure(Component.literal("No loaded living entities found within " + radius + " blocks."));
			return 0;
		}
		context.getSource().sendSuccess(() -> Component.literal(
				"Loaded living entities within " + radius + " blocks (nearest " + candidates.size() + "):"), false);
		for (final Entity entity : candidates) {
			// The registry key of the entity type, in namespace:path form.
			final String type = BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()).toString();
			// The square root is taken only for display. Locale.ROOT keeps the decimal separator a
			// dot whatever the server's locale.
			final double distance = Math.sqrt(player.distanceToSqr(entity));
			final String line = type + " | name=" + entity.getName().getString()
					+ " | distance=" + String.format(Locale.ROOT, "%.1f", distance)
					+ " | uuid=" + entity.getUUID();
			context.getSource().sendSuccess(() -> Component.literal(line), false);
		}
		context.getSource().sendSuccess(() -> Component.literal(
				"Tip: use the UUIDs directly with 'trueisekai evidence compare <attacker> <defender>'."), false);
		// The result is the number of entities listed, from 1 to 20.
		return candidates.size();
	}

	private static int snapshotSelf(final CommandContext<CommandSourceStack> context) {
		try {
			// With no entity argument, the snapshot targets the player running the command. A
			// non-player source lands in the catch.
			return snapshot(context, context.getSource().getPlayerOrException());
		} catch (final Exception error) {
			context.getSource().sendFailure(Component.literal("Snapshot without an entity requires a player command source."));
			return 0;
		}
	}

	private static int snapshotEntity(final CommandContext<CommandSourceStack> context) {
		try {
			// EntityArgument.getEntity throws unless the selector resolves to exactly one entity.
			// Both snapshot paths then share snapshot below.
			return snapshot(context, EntityArgument.getEntity(context, "entity"));
		} catch (final Exception error) {
			context.getSource().sendFailure(Component.literal(
					"Snapshot selector matched no currently loaded entity. Use '/trueisekai evidence nearby [radius]' to inspect candidates."));
			return 0;
		}
	}

	/**
	 * Only IOException from writing is handled here. Entity lookup failures are handled by the two
	 * callers before this runs.
	 */
	private static int snapshot(final CommandContext<CommandSourceStack> context, final Entity entity) {
		try {
			final Path path = TrueIsekaiEvidenceRecorder.standaloneSnapshot(entity);
			context.getSource().sendSuccess(() -> Component.literal(
					"True Isekai snapshot written: " + relative(context.getSource(), path)), false);
			return 1;
		} catch (final IOException error) {
			context.getSource().sendFailure(Component.literal("Could not write True Isekai snapshot: " + error.getMessage()));
			return 0;
		}
	}

	/**
	 * Each selector is resolved in its own try so the failure message names which one matched
	 * nothing. Both must resolve before anything is written.
	 */
	private static int compare(final CommandContext<CommandSourceStack> context) {
		final Entity attacker;
		try {
			attacker = EntityArgument.getEntity(context, "attacker");
		} catch (final Exception error) {
			context.getSource().sendFailure(Component.literal(
					"Comparison attacker selector matched no currently loaded entity. Use '/trueisekai evidence nearby [radius]' and retry with its UUID."));
			return 0;
		}
		final Entity defender;
		try {
			defender = EntityArgument.getEntity(context, "defender");
		} catch (final Exception error) {
			context.getSource().sendFailure(Component.literal(
					"Comparison defender selector matched no currently loaded entity. Use '/trueisekai evidence nearby [radius]' and retry with its UUID."));
			return 0;
		}
		try {
			// Arguments are passed in command order: the first selector, then "defender".
			final Path path = TrueIsekaiEvidenceRecorder.standaloneCompare(attacker, defender);
			context.getSource().sendSuccess(() -> Component.literal(
					"True Isekai comparison written: " + relative(context.getSource(), path)), false);
			return 1;
		} catch (final IOException error) {
			context.getSource().sendFailure(Component.literal("Could not write True Isekai comparison: " + error.getMessage()));
			return 0;
		}
	}

	/**
	 * A single try covers a non-player source and any exception from the recorder, and both report
	 * the exception message. A result that is not started means a session is already running, and
	 * its path is that session's file.
	 */
	private static int start(final CommandContext<CommandSourceStack> context, final int seconds, final int radius) {
		try {
			final ServerPlayer operator = context.getSource().getPlayerOrException();
			final TrueIsekaiEvidenceRecorder.StartResult result = TrueIsekaiEvidenceRecorder.start(operator, seconds, radius);
			if (!result.started()) {
				context.getSource().sendFailure(Component.literal(
						"True Isekai evidence recorder is already active: " + relative(context.getSource(), result.path())));
				return 0;
			}
			context.getSource().sendSuccess(() -> Component.literal(
					"True Isekai evidence recording started for " + seconds + "s within " + radius + " blocks. File: "
							+ relative(context.getSource(), result.path())), false);
			return 1;
		} catch (final Exception error) {
			context.getSource().sendFailure(Component.literal("Could not start True Isekai evidence recorder: " + error.getMessage()));
			return 0;
		}
	}

	private static int mark(final CommandContext<CommandSourceStack> context) {
		// greedyString takes the rest of the input, spaces included, so a marker can be a whole
		// sentence.
		final String text = StringArgumentType.getString(context, "text");
		// mark returns false when no session is active, and nothing is recorded.
		if (!TrueIsekaiEvidenceRecorder.mark(text)) {
			context.getSource().sendFailure(Component.literal("No True Isekai evidence session is active."));
			return 0;
		}
		context.getSource().sendSuccess(() -> Component.literal("Evidence marker recorded: " + text), false);
		return 1;
	}

	private static int stop(final CommandContext<CommandSourceStack> context) {
		// "operator_stop" is the reason string passed to the recorder. A result that is not
		// stopped means no session was active.
		final TrueIsekaiEvidenceRecorder.StopResult result = TrueIsekaiEvidenceRecorder.stop("operator_stop");
		if (!result.stopped()) {
			context.getSource().sendFailure(Component.literal("No True Isekai evidence session is active."));
			return 0;
		}
		context.getSource().sendSuccess(() -> Component.literal(
				"True Isekai evidence recording stopped after " + result.eventCount()
						+ " events. File: " + relative(context.getSource(), result.path())), false);
		return 1;
	}

	/**
	 * A null path prints "none". Path.relativize throws IllegalArgumentException when one path is
	 * absolute and the other is not, or when the roots differ, and the full path is printed
	 * instead. A path outside the server directory comes out with leading ".." segments.
	 */
	private static String relative(final CommandSourceStack source, final Path path) {
		if (path == null) {
			return "none";
		}
		try {
			return source.getServer().getServerDirectory().relativize(path).toString();
		} catch (final RuntimeException ignored) {
			return path.toString();
		}
	}
}
