// Stand-in for Tensura's TensuraStorages: hands out each entity's existence storage, made on first use, and the one
// ability storage with no slots filled, and copies the existence values to a respawned player's clone.
package io.github.manasmods.tensura.storage;

import io.github.manasmods.tensura.storage.ability.AbilityStorage;
import io.github.manasmods.tensura.storage.ability.IAbility;
import io.github.manasmods.tensura.storage.ep.ExistenceStorage;
import io.github.manasmods.tensura.storage.ep.IExistence;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;

public class TensuraStorages {
    private static final Map<LivingEntity, IExistence> EXISTENCES = new WeakHashMap<>();
    private static final IAbility NO_ABILITY_SLOTS = new AbilityStorage();

    public static synchronized IExistence getExistenceFrom(LivingEntity entity) {
        return EXISTENCES.computeIfAbsent(entity, ExistenceStorage::new);
    }

    public static IAbility getAbilityFrom(LivingEntity entity) {
        return NO_ABILITY_SLOTS;
    }

    /** Host side: the clone of a respawned player gets the original's existence values. */
    public static synchronized void copy(LivingEntity original, LivingEntity clone) {
        IExistence from = getExistenceFrom(original);
        IExistence to = getExistenceFrom(clone);
        to.setMagicule(from.getMagicule());
        to.setAura(from.getAura());
        to.setEP(from.getEP());
        to.setSpiritualHealth(from.getSpiritualHealth());
        to.setSkippingEPDrop(from.isSkippingEPDrop());
        to.setSpawnType(from.getSpawnType());
        to.setDemonLordSeed(from.isDemonLordSeed());
        to.setTrueDemonLord(from.isTrueDemonLord());
        to.setHeroEgg(from.isHeroEgg());
        to.setTrueHero(from.isTrueHero());
        to.setSpiritualForm(from.isSpiritualForm());
    }
}
