/*
 * Registers an operator-only /trueisekai intellect command that reports an entity's channelled
 * intellect and the multiplier it gives each magic family. With no argument it reports on the
 * command's own source entity, and with an entity argument on that target. Both forms go through
 * report, which reads intellect under the current settings, sends one chat line built by describe,
 * and returns the rounded value as the command result.
 */
package com.ixberix.tensuraleveling.trueisekai.intellect;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Locale;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

public final class IntellectCommands {
    private IntellectCommands() {}

    public static void onRegisterCommands(RegisterCommandsEvent event) {
        register(event.getDispatcher());
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Permission level 2 is required on the root literal, so it gates both the self form and
        // the targeted form.
        dispatcher.register(Commands.literal("trueisekai")
                .requires(source -> source.hasPermission(2))
                .then(Commands.literal("intellect")
                        .executes(IntellectCommands::self)
                        .then(Commands.argument("entity", EntityArgument.entity())
                                .executes(IntellectCommands::other))));
    }

    private static int self(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        // getEntityOrException throws when the source has no entity, such as the server console,
        // and Brigadier reports that as a command error.
        return report(context.getSource(), context.getSource().getEntityOrException());
    }

    private static int other(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        // The entity selector must resolve to exactly one entity; otherwise getEntity throws a
        // syntax exception instead of reaching report.
        return report(context.getSource(), EntityArgument.getEntity(context, "entity"));
    }

    /** Sends a detailed, per-family diagnostic and returns the rounded channelled value the law sees. */
    static int report(CommandSourceStack source, Entity entity) {
        IntellectSettings settings = IntellectConfig.current();
        IntellectReading reading = Intellect.read(entity, settings);
        // Passing false means the report goes only to the command source and is not broadcast to
        // other operators.
        source.sendSuccess(() -> Component.literal(describe(entity, reading, settings)), false);
        // The rounded value becomes the command's integer result; e.g. a channelled 149.6 returns
        // 150.
        return (int) Math.round(reading.value());
    }

    /** Human report: the channelled intellect plus what it does to each magic family's hits. */
    public static String describe(Entity entity, IntellectReading reading, IntellectSettings settings) {
        // The ownership segment appears only when an owner was found, and it shows both raw values
        // so an operator can see what the policy chose from.
        String owner = reading.owner() == null ? "" : String.format(Locale.ROOT, " | own %.1f, owner %s %.1f",
                reading.own(), reading.owner().getName().getString(), reading.ownerValue());
        MagicPotency.CasterKind kind = MagicPotency.kindOf(entity, null);
        // Each family is computed with a null school, so the SLR figures leave out per-school
        // scales; any configured scales are appended at the end of the line instead.
        double tensura = MagicPotency.multiplier(MagicFamily.TENSURA, null, reading.value(), settings, kind);
        double slr = MagicPotency.multiplier(MagicFamily.SLR_SPELL, null, reading.value(), settings, kind);
        double blind = MagicPotency.multiplier(MagicFamily.SLR_INT_BLIND, null, reading.value(), settings, kind);
        // Locale.ROOT keeps a dot as the decimal separator whatever the server's locale.
        return String.format(Locale.ROOT,
                "Intellect of %s: %.1f (%s%s) | law %s | Tensura magic x%.3f%s | SLR spells x%.3f%s | SLR INT-blind x%.3f%s",
                entity.getName().getString(), reading.value(), reading.origin(), owner,
                settings.arcaneEnabled() ? "on" : "off",
                tensura, settings.tensura().enabled() ? "" : " (off)",
                slr, settings.slr().enabled() ? "" : " (off)",
                blind,
                settings.slr().schoolScale().isEmpty() ? "" : " | school scales " + settings.slr().schoolScale());
    }
}
