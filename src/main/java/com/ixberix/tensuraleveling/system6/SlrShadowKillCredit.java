/*
 * Changes the recipient only when it is the very entity that caused the damage. Tamable killers
 * are judged by the entity-type tag and tame state, and other ownable killers by whether the
 * shadow resolver finds a current identity for the server-player owner. Every other case returns
 * the recipient unchanged.
 */
package com.ixberix.tensuraleveling.system6;

import com.ixberix.tensuraleveling.trueisekai.shadow.ShadowIdentityResolver;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.player.Player;

/**
 * Routes kill credit from an SLR shadow that is itself the native recipient
 * to the player that owns it.
 */
public final class SlrShadowKillCredit {
    /**
     * The tag id is minecraft:shadows, in the vanilla namespace, so data must define the tag for
     * membership to be true.
     */
    private static final TagKey<EntityType<?>> SLR_SHADOWS = TagKey.create(
            Registries.ENTITY_TYPE,
            ResourceLocation.fromNamespaceAndPath("minecraft", "shadows")
    );

    public static LivingEntity resolveRecipient(LivingEntity nativeRecipient, DamageSource source) {
        if (nativeRecipient == null || source == null) {
            return nativeRecipient;
        }
        Entity causingEntity = source.getEntity();
        if (!(causingEntity instanceof LivingEntity killer) || nativeRecipient != killer) {
            return nativeRecipient;
        }
        // Checked before OwnableEntity because tamable animals are also ownable; a tamable never
        // reaches the resolver, and any owner that is a Player qualifies, not only a ServerPlayer.
        if (killer instanceof TamableAnimal tame) {
            return killer.getType().is(SLR_SHADOWS) && tame.isTame()
                    && tame.getOwner() instanceof Player owner ? owner : nativeRecipient;
        }
        if (killer instanceof OwnableEntity owned && owned.getOwner() instanceof ServerPlayer owner) {
            return ShadowIdentityResolver.resolveCurrent(owner, killer).isPresent() ? owner : nativeRecipient;
        }
        return nativeRecipient;
    }

    private SlrShadowKillCredit() {}
}
