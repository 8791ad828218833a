/*
 * Claims strikes that carry a Tensura ability instance and sorts them by this addon's own skill
 * tags. arcane_native skills are left alone and untagged skills are mundane. arcane_translated
 * skills become TRANSLATED in the TENSURA family unless a configuration switch disables the whole
 * family or its spiritual or summoning magic. Every ruling after the null check names the skill
 * id.
 */
package com.ixberix.tensuraleveling.trueisekai.intellect.arcane;

import com.ixberix.tensuraleveling.trueisekai.intellect.IntellectSettings;
import com.ixberix.tensuraleveling.trueisekai.intellect.MagicFamily;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.tensura.damage.TensuraDamageSource;
import io.github.manasmods.tensura.data.TensuraSkillTags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;

/**
 * <b>Judges strikes caused by a Tensura ability.</b> The translated/native distinction comes from this addon's own
 * tags; Tensura's spiritual and summoning magic tags are only used to apply the family's configuration switches.
 */
public final class TensuraAbilityWitness implements AuthorshipWitness {

    public static final TensuraAbilityWitness INSTANCE = new TensuraAbilityWitness();

    /** Abilities whose damage is translated through the caster's Intellect. */
    public static final TagKey<ManasSkill> ARCANE_TRANSLATED = TagKey.create(SkillAPI.getSkillRegistryKey(),
            ResourceLocation.fromNamespaceAndPath("tensuraleveling", "arcane_translated"));

    /** Abilities left to their own handling; checked before the translated tag. */
    public static final TagKey<ManasSkill> ARCANE_NATIVE = TagKey.create(SkillAPI.getSkillRegistryKey(),
            ResourceLocation.fromNamespaceAndPath("tensuraleveling", "arcane_native"));

    private static final String NAME = "tensura";

    private TensuraAbilityWitness() {
    }

    @Override
    public ArcaneJudgement testify(DamageSource source, IntellectSettings settings) {
        // The cast assumes every damage source implements TensuraDamageSource; one that does not
        // throws ClassCastException, which the hook's fault net catches, leaving that strike
        // unchanged.
        ManasSkillInstance author = ((TensuraDamageSource) source).tensura$getAbilityInstance();
        if (author == null) return ArcaneJudgement.ABSTAIN;
        ResourceLocation id = author.getSkillId();

        // Native wins unconditionally.
        if (author.is(ARCANE_NATIVE)) return new ArcaneJudgement(ArcaneVerdict.NATIVE, id, NAME);
        // Untagged abilities answer MUNDANE rather than ABSTAIN, which ends the witness loop, so
        // the SLR witness never sees a strike carrying a Tensura ability.
        if (!author.is(ARCANE_TRANSLATED)) return new ArcaneJudgement(ArcaneVerdict.MUNDANE, id, NAME);

        IntellectSettings.TensuraMagic family = settings.tensura();
        if (!family.enabled()) return new ArcaneJudgement(ArcaneVerdict.FAMILY_DISABLED, id, NAME);
        // These switches test the skill's Tensura tags, apart from ArcaneJudge's later isSpiritual
        // check on the source; example: with spiritual magic off, a translated skill also tagged
        // SPIRITUAL_MAGIC is FAMILY_DISABLED.
        if (!family.spiritualMagic() && author.is(TensuraSkillTags.SPIRITUAL_MAGIC)) {
            return new ArcaneJudgement(ArcaneVerdict.FAMILY_DISABLED, id, NAME);
        }
        if (!family.summoningMagic() && author.is(TensuraSkillTags.SUMMONING_MAGIC)) {
            return new ArcaneJudgement(ArcaneVerdict.FAMILY_DISABLED, id, NAME);
        }
        return new ArcaneJudgement(ArcaneVerdict.TRANSLATED, id, NAME, MagicFamily.TENSURA);
    }
}
