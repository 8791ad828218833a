// Stand-in for Tensura's IExistence: an entity's magicule, aura, EP, spiritual health and existence flags.
package io.github.manasmods.tensura.storage.ep;

import net.minecraft.world.entity.MobSpawnType;

public interface IExistence {
    double getMagicule();

    void setMagicule(double magicule);

    double getAura();

    void setAura(double aura);

    double getEP();

    void setEP(double ep);

    double getSpiritualHealth();

    void setSpiritualHealth(double spiritualHealth);

    boolean isSkippingEPDrop();

    void setSkippingEPDrop(boolean skippingEPDrop);

    MobSpawnType getSpawnType();

    void setSpawnType(MobSpawnType spawnType);

    boolean isDemonLordSeed();

    void setDemonLordSeed(boolean demonLordSeed);

    boolean isTrueDemonLord();

    void setTrueDemonLord(boolean trueDemonLord);

    boolean isHeroEgg();

    void setHeroEgg(boolean heroEgg);

    boolean isTrueHero();

    void setTrueHero(boolean trueHero);

    boolean isSpiritualForm();

    void setSpiritualForm(boolean spiritualForm);

    void markDirty();
}
