/*
 * Exposes two static tag fields and three static checks of SoloLevelingWorldRulesManager through
 * static interface methods that Mixin generates. The bodies throw AssertionError only if the
 * interface was never transformed, so a call before mixin application fails loudly rather than
 * returning a value.
 */
package com.ixberix.tensuraleveling.mixin.slr;

import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.solocraft.util.SoloLevelingWorldRulesManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(value = SoloLevelingWorldRulesManager.class, remap = false)
public interface SoloLevelingWorldRulesManagerAccessor {
    /**
     * The field name is given explicitly because the method name does not follow Mixin's getter
     * naming.
     */
    @Accessor("SOLO_ENEMY_TAG")
    static TagKey<EntityType<?>> tensuraLeveling$enemyTag() { throw new AssertionError("Mixin accessor was not transformed"); }

    @Accessor("SOLO_BOSS_TAG")
    static TagKey<EntityType<?>> tensuraLeveling$bossTag() { throw new AssertionError("Mixin accessor was not transformed"); }

    @Invoker("isHunterOrSummon")
    static boolean tensuraLeveling$isHunterOrSummon(Mob mob, String entityPath) { throw new AssertionError("Mixin invoker was not transformed"); }

    @Invoker("isBoss")
    static boolean tensuraLeveling$isBoss(Mob mob) { throw new AssertionError("Mixin invoker was not transformed"); }

    /**
     * The hunter-or-summon flag is passed in by the caller rather than computed by this call.
     */
    @Invoker("isEnemy")
    static boolean tensuraLeveling$isEnemy(Mob mob, String entityPath, boolean hunterOrSummon) { throw new AssertionError("Mixin invoker was not transformed"); }
}
