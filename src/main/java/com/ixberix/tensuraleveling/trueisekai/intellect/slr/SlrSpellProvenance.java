/*
 * Finds the SLR spell behind a mage strike by two routes. For native strikes, stampHelperEmission
 * runs inside the helper and captures up to 24 frames. producerOf picks the first frame below the
 * helper, and ofCaller maps that frame's top-level class, or for curse hooks its method, to an
 * origin stamped onto the source. Later, of returns that stamp first. Failing that, for sources
 * with mirrored semantics it looks up the producing ability id in the bridge table. The concurrent
 * UNREVIEWED set is shared by both warning paths, so each unknown producer or fault class is
 * logged once per run.
 */
package com.ixberix.tensuraleveling.trueisekai.intellect.slr;

import com.ixberix.tensuraleveling.trueisekai.combat.DamageSemantics;
import com.ixberix.tensuraleveling.trueisekai.combat.TrueIsekaiDamageCarrier;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Attributes SLR mage-combat damage to the specific spell that produced it.
 *
 * <p>Strikes emitted through {@code MageCombatHelper} are stamped by walking the call stack to
 * the first frame below the helper and looking its top-level class up in a reviewed caller
 * table. Strikes carrying mirrored semantics resolve through their producing ability id instead.
 */
public final class SlrSpellProvenance {
    private static final Logger LOGGER = LoggerFactory.getLogger("TensuraLeveling/Intellect");

    public static final String FIRE = "fire";
    public static final String STORM = "storm";
    public static final String ARCANE = "arcane";
    public static final String BARRIER = "barrier";
    public static final String CURSE = "curse";
    public static final String CURSE_DOOM = "curse_doom";
    public static final String FROST_MONARCH = "frost_monarch";
    public static final String ICE_BALL = "ice_ball";
    public static final String LIGHTNING_STORM = "lightning_storm";
    public static final String LIGHT_BALL = "light_ball";
    public static final String FIRE_RELEASE = "fire_release";

    /** Every school constant this catalog can project. */
    public static final List<String> SCHOOLS = List.of(FIRE, STORM, ARCANE, BARRIER, CURSE, CURSE_DOOM,
            FROST_MONARCH, ICE_BALL, LIGHTNING_STORM, LIGHT_BALL, FIRE_RELEASE);

    /**
     * Frames are read innermost first, so every frame after this one is a caller of the helper.
     */
    public static final String HELPER = "net.solocraft.util.MageCombatHelper";
    /**
     * A producer outside this prefix yields null without any warning.
     */
    private static final String SLR_PACKAGE = "net.solocraft.";
    /** SLR's own mage damage type; bridged strikes of this type are not attributed here. */
    private static final ResourceLocation SLR_MAGE_TYPE =
            ResourceLocation.fromNamespaceAndPath("sololeveling", "mage");

    /** A strike this class of spell deals scales with the caster's Intellect. */
    private static SlrSpellOrigin reads(String school) {
        return new SlrSpellOrigin(school, SlrSpellOrigin.Kind.READS_INTELLECT);
    }

    /** A strike this class of spell deals ignores Intellect. */
    private static SlrSpellOrigin blind(String school) {
        return new SlrSpellOrigin(school, SlrSpellOrigin.Kind.INTELLECT_BLIND);
    }

    /**
     * The frame-to-school mapping, keyed by exact (top-level) class. Keep in sync with {@link
     * #reviewedCallerClasses()}.
     */
    private static final Map<String, SlrSpellOrigin> CALLERS = Map.of(
            "net.solocraft.util.FireMageSpellManager", reads(FIRE),
            "net.solocraft.util.StormMageSpellManager", reads(STORM),
            "net.solocraft.util.ArcaneMageSpellManager", reads(ARCANE),
            "net.solocraft.util.BarrierMageSpellManager", reads(BARRIER),
            "net.solocraft.util.CurseMageSpellManager", reads(CURSE),
            "net.solocraft.procedures.LightBallProjectileHitsLivingEntityProcedure", reads(LIGHT_BALL),
            "net.solocraft.procedures.LightBallProjectileHitsBlockProcedure", reads(LIGHT_BALL));

    /** Curse holds the affliction AND the expiry burst: {@link #ofCaller} resolves both
     *  via the literal frame's method name. */
    private static final String CURSE_HOOKS = "net.solocraft.util.CurseEffectHooks";
    /**
     * The affliction scales with health, so it gets its own PERCENT_HEALTH kind rather than reads
     * or blind.
     */
    private static final SlrSpellOrigin CURSE_AFFLICTION = new SlrSpellOrigin(CURSE, SlrSpellOrigin.Kind.PERCENT_HEALTH);

    /** The curse's expiry burst, which reads Intellect. */
    private static final SlrSpellOrigin CURSE_DOOM_BURST = reads(CURSE_DOOM);

    /** Recognized SLR gameplay classes that damage but were reviewed as not-a-spell. */
    private static final Set<String> NOT_SPELLS = Set.of("net.solocraft.util.SungIlHwanCombatManager");

    /**
     * Only the 24 innermost frames are captured, and this class's own frames count toward them. If
     * the helper or the spell lies deeper, producerOf returns null and the strike stays unstamped.
     */
    private static final int MAX_DEPTH = 24;
    /**
     * The default walker is enough, because only class and method names are read, never Class
     * objects.
     */
    private static final StackWalker WALKER = StackWalker.getInstance();
    /**
     * Holds warn-once keys: "Class#method" for unreviewed producers and "fault:" plus the
     * exception class for failures. It is never cleared.
     */
    private static final Set<String> UNREVIEWED = ConcurrentHashMap.newKeySet();
    private static final String MIXINEXTRAS = "com.llamalad7.mixinextras.";

    private SlrSpellProvenance() {
    }

    /**
     * The specific spell that produced {@code source}'s damage, or null.
     *
     * <p>Native strikes carry the origin the helper stamped; bridged strikes derive theirs from
     * the producing ability id on their mirrored semantics.
     */
    @Nullable
    public static SlrSpellOrigin of(@Nullable DamageSource source) {
        if (source == null) {
            return null;
        }
        // A stamped origin wins over the bridge path. A carrier whose stamp is still null falls
        // through to the mirrored check.
        if (source instanceof SlrSpellOriginCarrier stamped) {
            SlrSpellOrigin remembered = stamped.tensuraLeveling$getSlrSpellOrigin();
            if (remembered != null) {
                return remembered;
            }
        }
        if (source instanceof TrueIsekaiDamageCarrier mirrored) {
            DamageSemantics semantics = mirrored.tensuraLeveling$getTrueIsekaiSemantics();
            // Without semantics or a producing id there is nothing to look up, so the answer is
            // null.
            if (semantics == null || semantics.producingAbilityId() == null) {
                return null;
            }
            // Strikes already typed sololeveling:mage get no bridged origin, even when their
            // producing id is in the table.
            if (isSlrMageType(source)) {
                return null;
            }
            return ofBridgedProducer(semantics.producingAbilityId());
        }
        return null;
    }

    /** Every caller class the catalog reviewed as a spell or as a not-a-spell. */
    public static Set<String> reviewedCallerClasses() {
        // Each call returns a new sorted, mutable set, so callers can edit it without touching the
        // catalog. The curse hooks class is listed once, whatever its method.
        Set<String> all = new TreeSet<>(CALLERS.keySet());
        all.add(CURSE_HOOKS);
        all.addAll(NOT_SPELLS);
        return all;
    }

    /** The producer bridge table. */
    public static Map<ResourceLocation, SlrSpellOrigin> bridgedProducers() {
        // Returns the Map.of table itself, which cannot be modified.
        return BRIDGED;
    }

    /**
     * The spell origin bridged from a producing ability id, or null when the id is absent or
     * unknown.
     */
    @Nullable
    public static SlrSpellOrigin ofBridgedProducer(@Nullable ResourceLocation producer) {
        if (producer == null) {
            return null;
        }
        // An unknown id gives null. One school can map to two kinds: ice_ball_impact reads
        // Intellect, while ice_ball_tick is blind.
        return BRIDGED.get(producer);
    }

    /** Producing ability ids mapped to the spell origin their strikes carry. */
    private static final Map<ResourceLocation, SlrSpellOrigin> BRIDGED =
            Map.of(
                    slr("frost_monarch"), reads(FROST_MONARCH),
                    slr("ice_ball_impact"), reads(ICE_BALL),
                    slr("ice_ball_tick"), blind(ICE_BALL),
                    slr("lightning_storm"), blind(LIGHTNING_STORM),
                    slr("light_ball"), blind(LIGHT_BALL),
                    slr("fire_release_beam"), reads(FIRE_RELEASE),
                    slr("fire_release_spread"), reads(FIRE_RELEASE));

    private static ResourceLocation slr(String path) {
        return ResourceLocation.fromNamespaceAndPath("sololeveling", path);
    }

    /**
     * The spell origin of a caller frame, matched on its top-level class. Curse effect hooks
     * resolve by method: {@code tick} is the affliction, {@code onExpired} the expiry burst.
     */
    @Nullable
    public static SlrSpellOrigin ofCaller(String className, String methodName) {
        // Nested and lambda classes are folded onto their outer class. For example,
        // net.solocraft.util.FireMageSpellManager$1 resolves to reads(FIRE).
        String top = topLevel(className);
        if (CURSE_HOOKS.equals(top)) {
            // Lambdas written inside tick have generated names of the form lambda$tick$N, so they
            // count as the affliction too.
            if ("tick".equals(methodName) || methodName.startsWith("lambda$tick$")) {
                return CURSE_AFFLICTION;
            }
            if ("onExpired".equals(methodName) || methodName.startsWith("lambda$onExpired$")) {
                return CURSE_DOOM_BURST;
            }
            // Any other curse-hook method is left unresolved. It does not fall back to CALLERS,
            // and ofStack warns about it.
            return null;
        }
        return CALLERS.get(top);
    }

    /**
     * True when the frame maps to a spell or its top-level class is listed as not-a-spell. A
     * curse-hook method other than tick or onExpired is false.
     */
    public static boolean isReviewed(String className, String methodName) {
        return ofCaller(className, methodName) != null || NOT_SPELLS.contains(topLevel(className));
    }

    public record CallFrame(String className, String methodName) {
    }

    /** Forwarding frames between the helper and the producing spell that the walk skips. */
    private static final Set<String> FORWARDERS = Set.of(
            "com.ixberix.tensuraleveling.trueisekai.combat.FireMageNativeOriginBridge",
            "com.ixberix.tensuraleveling.trueisekai.combat.StormMageNativeOriginBridge");

    /**
     * The first frame below the helper, skipping MixinExtras frames and {@link #FORWARDERS}.
     * Null when the helper is absent.
     */
    @Nullable
    public static CallFrame producerOf(Iterable<CallFrame> innermostFirst) {
        // Frames before the first helper frame are inner frames and are ignored. Later helper
        // frames are skipped as well.
        boolean pastHelper = false;
        for (CallFrame frame : innermostFirst) {
            String clazz = frame.className();
            if (HELPER.equals(clazz)) {
                pastHelper = true;
                continue;
            }
            // MixinExtras frames and the bridge forwarders sit between the helper and the spell.
            // For [helper, mixinextras…, FireMageNativeOriginBridge, FireMageSpellManager.cast],
            // the walk returns FireMageSpellManager.cast.
            if (pastHelper
                    && !clazz.startsWith(MIXINEXTRAS)
                    && !FORWARDERS.contains(clazz)) {
                return frame;
            }
        }
        // Reached when the helper never appears, or when only skipped frames follow it.
        return null;
    }

    @Nullable
    public static SlrSpellOrigin ofStack(Iterable<CallFrame> innermostFirst) {
        CallFrame producer = producerOf(innermostFirst);
        if (producer == null || (!producer.className().startsWith(SLR_PACKAGE))) {
            return null;
        }
        SlrSpellOrigin origin = ofCaller(producer.className(), producer.methodName());
        // SLR classes reviewed as not-a-spell return null silently. Only SLR producers found in
        // neither table are warned about.
        if (origin == null && !NOT_SPELLS.contains(topLevel(producer.className()))) {
            String key = producer.className() + "#" + producer.methodName();
            // Set.add is true only the first time, so each Class#method key is logged once.
            if (UNREVIEWED.add(key)) {
                LOGGER.warn("[Intellect] Unreviewed SLR mage-damage producer {} left native"
                        + " (add it to SlrSpellProvenance)", key);
            }
        }
        return origin;
    }

    /** The origin as seen from the current call stack. */
    @Nullable
    public static SlrSpellOrigin ofCurrentCaller() {
        List<CallFrame> frames = WALKER.walk(stream -> stream.limit(MAX_DEPTH)
                .map(smallFrame -> new CallFrame(smallFrame.getClassName(), smallFrame.getMethodName()))
                .toList());
        return ofStack(frames);
    }

    /**
     * From within MageCombatHelper, walk up to the spell class and stamp it. A failure of the
     * walk is logged once and leaves the strike unstamped.
     */
    public static void stampHelperEmission(@Nullable DamageSource source) {
        // Non-carriers and already-stamped sources are skipped, so an existing origin is never
        // overwritten and the walk is not repeated.
        if (!(source instanceof SlrSpellOriginCarrier carrier) || carrier.tensuraLeveling$getSlrSpellOrigin() != null) {
            return;
        }
        try {
            SlrSpellOrigin origin = ofCurrentCaller();
            // A null origin leaves the source unstamped, so of can still use the bridge path for
            // it.
            if (origin != null) {
                carrier.tensuraLeveling$setSlrSpellOrigin(origin);
            }
        } catch (RuntimeException fault) {
            if (UNREVIEWED.add("fault:" + fault.getClass().getName())) {
                LOGGER.warn("[Intellect] SLR spell provenance skipped (strike left native): {}",
                        fault.toString());
            }
        }
    }

    private static boolean isSlrMageType(DamageSource source) {
        return source.typeHolder().is(SLR_MAGE_TYPE);
    }

    /** Catalog keys are top-level class names; inner classes belong to the frame they came from. */
    private static String topLevel(String className) {
        // Cuts at the first '$', so A$B$C becomes A, and a name without '$' is returned unchanged.
        int nested = className.indexOf('$');
        return nested < 0 ? className : className.substring(0, nested);
    }
}
