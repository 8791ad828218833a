/*
 * Overwrites the Tensura existence attributes of eligible SLR world enemies with values derived
 * from their max health. A mob is skipped if its type is tagged EP_INITIATE_EXCLUDED or has
 * authored data in the ENTITY_EXISTENCE registry. project turns max health into a Projection.
 * reconcile runs the eligibility, tag and registry checks, then writes the magicule, aura and
 * spiritual-health base values and marks the existence data changed.
 */
package com.ixberix.tensuraleveling.system6;

import com.ixberix.tensuraleveling.mixin.tensura.AttributeHandlerSharedWorldAccessor;

import io.github.manasmods.tensura.data.TensuraEntityTags;
import io.github.manasmods.tensura.data.existence.EntityExistenceData;
import io.github.manasmods.tensura.registry.attribute.TensuraAttributes;
import io.github.manasmods.tensura.registry.data.TensuraCustomData;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ep.IExistence;

import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;

public final class SharedWorldExistenceReconciler {
    private SharedWorldExistenceReconciler() {
    }

    public record Projection(
            double baseEp,
            double maxMagicule,
            double maxAura,
            double maxSpiritualHealth
    ) {
    }

    /**
     * EP is 100 per health point, split evenly between magicule and aura, and spiritual health is
     * twice max health; for max health 20 this gives EP 2000, magicule 1000, aura 1000 and
     * spiritual health 40.
     */
    static Projection project(double maxHealth) {
        double epFromSlr = 100.0D * maxHealth;
        return new Projection(
                epFromSlr,
                epFromSlr / 2.0D,
                epFromSlr / 2.0D,
                maxHealth * 2.0D
        );
    }

    public static void reconcile(Mob mob) {
        if (mob == null || !SlrWorldEnemyEligibility.isEligible(mob)) return;
        Holder<EntityType<?>> holder = mob.getType().builtInRegistryHolder();
        if (holder.is(TensuraEntityTags.EP_INITIATE_EXCLUDED)) return;

        Registry<EntityExistenceData> registry = mob.level().registryAccess()
                .registryOrThrow(TensuraCustomData.ENTITY_EXISTENCE);
        ResourceLocation entityKey = holder.unwrapKey().map(ResourceKey::location).orElse(null);
        Map<ResourceLocation, EntityExistenceData> authoredById =
                AttributeHandlerSharedWorldAccessor.tensuraLeveling$entityExistenceById(registry);
        // Entities with authored existence data keep Tensura's own values
        if (authoredById.get(entityKey) != null) return;

        IExistence data = TensuraStorages.getExistenceFrom(mob);
        if (data == null) return;

        // getMaxHealth includes attribute modifiers already on the mob, so the projection follows
        // the mob's current maximum and not its type default.
        Projection projection = project(mob.getMaxHealth());
        setBaseValue(mob.getAttribute(TensuraAttributes.MAX_MAGICULE), projection.maxMagicule());
        setBaseValue(mob.getAttribute(TensuraAttributes.MAX_AURA), projection.maxAura());
        AttributeInstance maxSpiritualHealth = mob.getAttribute(TensuraAttributes.MAX_SPIRITUAL_HEALTH);
        // Current spiritual health is filled to the new maximum only when the attribute exists; a
        // missing magicule or aura attribute is skipped without error.
        if (maxSpiritualHealth != null) {
            maxSpiritualHealth.setBaseValue(projection.maxSpiritualHealth());
            data.setSpiritualHealth(maxSpiritualHealth.getBaseValue());
        }
        // The skip-EP-drop flag is cleared on every reconciled mob, and then the data is flagged
        // as changed.
        data.setSkippingEPDrop(false);
        data.markDirty();
    }

    private static void setBaseValue(AttributeInstance attribute, double value) {
        if (attribute != null) attribute.setBaseValue(value);
    }
}
