// Stand-in for Tensura's ExistenceStorage: holds one entity's existence values and runs magicule regeneration.
package io.github.manasmods.tensura.storage.ep;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;

/**
 * Values live only in memory: nothing here saves or loads them, unlike the storage it imitates,
 * which keeps them across world reloads.
 */
public class ExistenceStorage implements IExistence {
    private final LivingEntity owner;
    private double magicule;
    private double aura;
    private double ep;
    private double spiritualHealth;
    private boolean skippingEPDrop;
    private MobSpawnType spawnType;
    private boolean demonLordSeed;
    private boolean trueDemonLord;
    private boolean heroEgg;
    private boolean trueHero;
    private boolean spiritualForm;

    public ExistenceStorage(LivingEntity owner) {
        this.owner = owner;
    }

    protected LivingEntity getOwner() {
        return owner;
    }

    /**
     * One regeneration step: a value above the maximum or below zero is put back in range,
     * otherwise the entity draws from the area's magicules up to its maximum.
     */
    public static void handleMagiculeRegen(IExistence existence, LivingEntity entity, double areaMagicules, double maximum) {
        double current = existence.getMagicule();
        if (current > maximum) {
            existence.setMagicule(maximum);
        } else if (current < 0.0D) {
            existence.setMagicule(0.0D);
        } else {
            existence.setMagicule(Math.min(maximum, current + Math.max(0.0D, areaMagicules)));
        }
        existence.markDirty();
    }

    @Override
    public double getMagicule() {
        return magicule;
    }

    @Override
    public void setMagicule(double magicule) {
        this.magicule = magicule;
    }

    @Override
    public double getAura() {
        return aura;
    }

    @Override
    public void setAura(double aura) {
        this.aura = aura;
    }

    @Override
    public double getEP() {
        return ep;
    }

    @Override
    public void setEP(double ep) {
        this.ep = ep;
    }

    @Override
    public double getSpiritualHealth() {
        return spiritualHealth;
    }

    @Override
    public void setSpiritualHealth(double spiritualHealth) {
        this.spiritualHealth = spiritualHealth;
    }

    @Override
    public boolean isSkippingEPDrop() {
        return skippingEPDrop;
    }

    @Override
    public void setSkippingEPDrop(boolean skippingEPDrop) {
        this.skippingEPDrop = skippingEPDrop;
    }

    @Override
    public MobSpawnType getSpawnType() {
        return spawnType;
    }

    @Override
    public void setSpawnType(MobSpawnType spawnType) {
        this.spawnType = spawnType;
    }

    @Override
    public boolean isDemonLordSeed() {
        return demonLordSeed;
    }

    @Override
    public void setDemonLordSeed(boolean demonLordSeed) {
        this.demonLordSeed = demonLordSeed;
    }

    @Override
    public boolean isTrueDemonLord() {
        return trueDemonLord;
    }

    @Override
    public void setTrueDemonLord(boolean trueDemonLord) {
        this.trueDemonLord = trueDemonLord;
    }

    @Override
    public boolean isHeroEgg() {
        return heroEgg;
    }

    @Override
    public void setHeroEgg(boolean heroEgg) {
        this.heroEgg = heroEgg;
    }

    @Override
    public boolean isTrueHero() {
        return trueHero;
    }

    @Override
    public void setTrueHero(boolean trueHero) {
        this.trueHero = trueHero;
    }

    @Override
    public boolean isSpiritualForm() {
        return spiritualForm;
    }

    @Override
    public void setSpiritualForm(boolean spiritualForm) {
        this.spiritualForm = spiritualForm;
    }

    /**
     * An empty body in this stub, so a change is never sent to any client.
     */
    @Override
    public void markDirty() {
    }
}
