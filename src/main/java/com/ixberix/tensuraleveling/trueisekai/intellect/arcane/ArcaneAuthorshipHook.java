/*
 * Scales a strike's damage by the attacker's Intellect when the strike is judged magical, and
 * reports every judgement to registered observers. onPreCalculation asks ArcaneJudge for a verdict
 * and logs each new author and verdict. For empowering verdicts it reads the caster's Intellect,
 * turns it into a multiplier with MagicPotency and passes the damage through ArcanePotencyCurve.
 * The observer list and both key sets are static, shared by all calls, and the sets only grow, so
 * each key logs at most once per run. The handler always answers pass, so it changes a strike only
 * through the Changeable, never by cancelling it.
 */
package com.ixberix.tensuraleveling.trueisekai.intellect.arcane;

import com.ixberix.tensuraleveling.trueisekai.intellect.ArcanePotencyCurve;
import com.ixberix.tensuraleveling.trueisekai.intellect.Intellect;
import com.ixberix.tensuraleveling.trueisekai.intellect.IntellectConfig;
import com.ixberix.tensuraleveling.trueisekai.intellect.IntellectReading;
import com.ixberix.tensuraleveling.trueisekai.intellect.IntellectSettings;
import com.ixberix.tensuraleveling.trueisekai.intellect.MagicPotency;

import dev.architectury.event.EventResult;

import io.github.manasmods.manascore.network.api.util.Changeable;
import io.github.manasmods.manascore.skill.api.Skills;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <b>The mechanical hook: a strike whose authorship is judged magical has its damage scaled by the attacker's
 * Intellect.</b>
 *
 * <p>Every judgement is reported to the registered {@link Observer}s, whether or not it changed the strike.
 *
 * <p>Every call runs behind a fault net. Authorship that throws leaves the strike exactly as it was, and the fault is
 * logged once per key.
 */
public final class ArcaneAuthorshipHook {

    private static final Logger LOGGER = LoggerFactory.getLogger("TensuraLeveling/Intellect");

    /**
     * What a strike's provenance earned. Fired after the judgement, whether or not the strike was changed.
     *
     * @param reading          the attacker's intellect; {@link IntellectReading#NONE} when the strike was not
     *                         empowered
     * @param potency          the multiplier that was applied ({@code 1.0} = unchanged)
     * @param beforeDamage     the strike as the engine had it
     * @param afterDamage      the strike after this hook
     */
    @FunctionalInterface
    public interface Observer {
        void observed(LivingEntity target, DamageSource source, ArcaneJudgement judgement,
                      IntellectReading reading, double potency, float beforeDamage, float afterDamage);
    }

    /**
     * Copy-on-write, so each loop in notifyObservers walks a snapshot even if observers are added
     * or removed while it runs.
     */
    private static final List<Observer> OBSERVERS = new CopyOnWriteArrayList<>();

    /** One INFO line per distinct author and verdict per run. */
    private static final Set<String> ANNOUNCED = ConcurrentHashMap.newKeySet();
    /**
     * Keys of faults already warned about: an author id, or the exception's class name when no
     * author was judged.
     */
    private static final Set<String> FAULTS = ConcurrentHashMap.newKeySet();

    private ArcaneAuthorshipHook() {
    }

    public static void observe(Observer observer) {
        // Null and an observer already present by equals are ignored, so no observer is called
        // twice for one strike.
        if (observer != null && !OBSERVERS.contains(observer)) OBSERVERS.add(observer);
    }

    public static void unobserve(Observer observer) {
        OBSERVERS.remove(observer);
    }

    /**
     * The pre-calculation seam.
     *
     * @param storage      the skill storage the event was raised for
     * @param target       the victim
     * @param source       the damage source; its provenance decides the family
     * @param damageChange the hit as the engine has it so far
     */
    public static EventResult onPreCalculation(Skills storage, LivingEntity target, DamageSource source,
                                               Changeable<Float> damageChange) {
        // The whole decision sits in the fault net, not just the amplification: a judge or witness that throws must
        // cost the amplification, never the strike.
        ArcaneJudgement judgement = ArcaneJudgement.MUNDANE;
        try {
            IntellectSettings settings = IntellectConfig.current();
            if (!settings.arcaneEnabled()) return EventResult.pass();

            Float boxed = damageChange.get();
            if (boxed == null) return EventResult.pass();
            // The negated comparison below also sends NaN back untouched, since NaN > 0 is false;
            // zero and negative hits leave before any judging.
            float before = boxed;
            // Nothing to amplify.
            if (!(before > 0)) return EventResult.pass();

            // Only positive hits are judged, so observers never hear of zero or negative strikes;
            // storing into the outer variable lets the catch block name the author if a later step
            // throws.
            judgement = ArcaneJudge.judge(source, target, settings);
            announce(judgement, settings);
            if (!judgement.empowers()) {
                // Non-empowering verdicts report potency 1.0, equal before and after values and
                // IntellectReading.NONE, because no intellect was read.
                notifyObservers(target, source, judgement, IntellectReading.NONE, 1.0, before, before);
                return EventResult.pass();
            }

            // The attacker's intellect is the one that counts.
            Entity caster = source.getEntity();
            IntellectReading reading = Intellect.read(caster, settings);
            // Only the path of the author's resource location is passed, without its namespace; a
            // missing author gives null.
            String school = judgement.author() == null ? null : judgement.author().getPath();
            double potency = MagicPotency.multiplier(judgement.family(), school, reading.value(), settings,
                    MagicPotency.kindOf(caster, target));
            float after = ArcanePotencyCurve.apply(before, potency);

            // Committed only when the number actually moved.
            if (after != before) damageChange.set(after);
            // The damage is set before observers run, so an observer that throws lands in the
            // fault net after the change is committed, and later observers are not called for that
            // strike.
            notifyObservers(target, source, judgement, reading, potency, before, after);
        } catch (RuntimeException | LinkageError fault) {
            // Logged once per author (or per fault type when there is no author).
            String key = judgement.author() == null ? fault.getClass().getName() : judgement.author().toString();
            // Example: if judging throws, judgement is still MUNDANE with no author, so the key is
            // the exception's class name and two such strikes with the same exception warn once.
            // LinkageError is caught too, so a class that fails to link also leaves the strike
            // unchanged.
            if (FAULTS.add(key)) LOGGER.warn("[Intellect] Arcane Authorship skipped a strike by {} (left native): {}",
                    key, fault.toString());
        }
        return EventResult.pass();
    }

    private static void announce(ArcaneJudgement judgement, IntellectSettings settings) {
        if (!settings.announceNewMagic() || judgement.author() == null) return;
        // Example: an ability judged NATIVE once and TRANSLATED later gives two keys and two INFO
        // lines; repeats of either stay silent.
        String key = judgement.author() + "|" + judgement.verdict();
        if (ANNOUNCED.add(key)) LOGGER.info("[Intellect] {} judged {} in family {} (witness: {})",
                judgement.author(), judgement.verdict(), judgement.family(), judgement.witness());
    }

    private static void notifyObservers(LivingEntity target, DamageSource source, ArcaneJudgement judgement,
                                        IntellectReading reading, double potency, float before, float after) {
        if (OBSERVERS.isEmpty()) return;
        for (Observer observer : OBSERVERS) {
            observer.observed(target, source, judgement, reading, potency, before, after);
        }
    }
}
