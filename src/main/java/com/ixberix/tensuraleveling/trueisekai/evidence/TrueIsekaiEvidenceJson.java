/*
 * Builds the Gson objects written into evidence files by calling the project's resolvers (entity
 * ontology, context, recognition, power, player identity and damage semantics) and copying their
 * results under fixed keys. entity gives the full description of an entity and entityReference a
 * short one. interaction, pair and playerState compose these for a damage event, an entity pair
 * and a player alone. Id collections are sorted by string and decimals are rounded to three
 * places, so the same state always yields the same JSON, which keeps files comparable.
 */
package com.ixberix.tensuraleveling.trueisekai.evidence;

import com.ixberix.tensuraleveling.trueisekai.TrueIsekaiKeys;
import com.ixberix.tensuraleveling.trueisekai.combat.DamageSemantics;
import com.ixberix.tensuraleveling.trueisekai.combat.TrueIsekaiDamageResolver;
import com.ixberix.tensuraleveling.trueisekai.context.TrueIsekaiContext;
import com.ixberix.tensuraleveling.trueisekai.context.TrueIsekaiContextResolver;
import com.ixberix.tensuraleveling.trueisekai.ontology.TrueIsekaiEntityResolver;
import com.ixberix.tensuraleveling.trueisekai.ontology.TrueIsekaiEntitySemantics;
import com.ixberix.tensuraleveling.trueisekai.player.SlrPlayerFacet;
import com.ixberix.tensuraleveling.trueisekai.player.TensuraPlayerFacet;
import com.ixberix.tensuraleveling.trueisekai.player.TrueIsekaiPlayerIdentity;
import com.ixberix.tensuraleveling.trueisekai.player.TrueIsekaiPlayerIdentityResolver;
import com.ixberix.tensuraleveling.trueisekai.power.PowerEvidence;
import com.ixberix.tensuraleveling.trueisekai.power.PowerEvidenceResolver;
import com.ixberix.tensuraleveling.trueisekai.recognition.TrueIsekaiRecognitionFacts;
import com.ixberix.tensuraleveling.trueisekai.recognition.TrueIsekaiRecognitionResolver;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Collection;
import java.util.Comparator;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

final class TrueIsekaiEvidenceJson {
	private TrueIsekaiEvidenceJson() {
	}

	/**
	 * A null entity yields only {"present": false}. Otherwise every entity gets identity,
	 * position, ontology and context. Recognition, powerEvidence and alive are added only for a
	 * LivingEntity, and playerIdentity only for a Player, which as a living entity also gets the
	 * living keys.
	 */
	static JsonObject entity(final Entity entity) {
		final JsonObject json = new JsonObject();
		if (entity == null) {
			json.addProperty("present", false);
			return json;
		}
		json.addProperty("present", true);
		json.addProperty("uuid", entity.getUUID().toString());
		json.addProperty("entityType", BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()).toString());
		json.addProperty("name", entity.getName().getString());
		json.addProperty("dimension", entity.level().dimension().location().toString());
		final JsonObject position = new JsonObject();
		// Coordinates are rounded to three decimals, so 12.34567 is written as 12.346.
		position.addProperty("x", round(entity.getX()));
		position.addProperty("y", round(entity.getY()));
		position.addProperty("z", round(entity.getZ()));
		json.add("position", position);
		final TrueIsekaiEntitySemantics semantics = TrueIsekaiEntityResolver.resolve(entity);
		json.add("ontology", ontology(semantics));
		json.add("context", context(TrueIsekaiContextResolver.resolve(entity)));
		if (entity instanceof final LivingEntity living) {
			final TrueIsekaiRecognitionFacts recognition = TrueIsekaiRecognitionResolver.resolve(living);
			json.add("recognition", ids(recognition.facts()));
			json.add("powerEvidence", power(PowerEvidenceResolver.resolve(living)));
			json.addProperty("alive", living.isAlive());
		}
		if (entity instanceof final Player player) {
			json.add("playerIdentity", playerIdentity(TrueIsekaiPlayerIdentityResolver.resolve(player)));
		}
		return json;
	}

	/**
	 * currentType and the two current entities come from the source as received. The "damage"
	 * block holds the resolver's view, including original entities and transformation depth. The
	 * amount is widened from float and rounded.
	 */
	static JsonObject interaction(final DamageSource source, final LivingEntity defender, final float amount) {
		final JsonObject json = new JsonObject();
		json.addProperty("amount", round(amount));
		json.addProperty("currentType", damageTypeId(source));
		json.add("damage", damage(TrueIsekaiDamageResolver.resolve(source)));
		json.add("currentDirectEntity", entityReference(source.getDirectEntity()));
		json.add("currentCausingEntity", entityReference(source.getEntity()));
		// Only the defender gets the full description; damage entities are written as short
		// references.
		json.add("defender", entity(defender));
		return json;
	}

	/**
	 * Either entity may be null and then appears as {"present": false}. defenderWorldHostile is
	 * present only for a living defender and is omitted rather than set to false otherwise.
	 */
	static JsonObject pair(final Entity attacker, final Entity defender) {
		final JsonObject json = new JsonObject();
		json.add("attacker", entity(attacker));
		json.add("defender", entity(defender));
		if (defender instanceof final LivingEntity living) {
			json.addProperty("defenderWorldHostile", TrueIsekaiRecognitionResolver.isWorldHostile(living));
		}
		return json;
	}

	static JsonObject playerState(final Player player) {
		return playerIdentity(TrueIsekaiPlayerIdentityResolver.resolve(player));
	}

	private static JsonObject ontology(final TrueIsekaiEntitySemantics semantics) {
		final JsonObject json = new JsonObject();
		json.add("traits", ids(semantics.traits()));
		// The contact value is written as its enum constant name.
		json.addProperty("spiritualContact", semantics.spiritualContact().name());
		// shadowOwner is left out when null, while hunterRank and hunterClass are written as
		// explicit JSON null, so readers must handle both a missing key and a null one.
		if (semantics.shadowOwner() != null) {
			json.addProperty("shadowOwner", semantics.shadowOwner().toString());
		}
		json.addProperty("shadowLevel", semantics.shadowLevel());
		json.addProperty("shadowRank", semantics.shadowRank());
		addNullable(json, "hunterRank", semantics.hunterRank());
		addNullable(json, "hunterClass", semantics.hunterClass());
		return json;
	}

	private static JsonObject power(final PowerEvidence evidence) {
		final JsonObject json = new JsonObject();
		// Health and armor are always numbers. The three values passed through finite can become
		// the string "unavailable", so those keys may hold either type.
		json.addProperty("health", round(evidence.health()));
		json.addProperty("maxHealth", round(evidence.maxHealth()));
		json.addProperty("armor", round(evidence.armor()));
		json.add("attackAttribute", finite(evidence.attackAttribute()));
		json.add("tensuraMaxAura", finite(evidence.tensuraMaxAura()));
		json.add("tensuraMaxMagicules", finite(evidence.tensuraMaxMagicules()));
		json.addProperty("shadowLevel", evidence.shadowLevel());
		json.addProperty("shadowRank", evidence.shadowRank());
		addNullable(json, "hunterRank", evidence.hunterRank());
		addNullable(json, "hunterClass", evidence.hunterClass());
		return json;
	}

	private static JsonObject context(final TrueIsekaiContext context) {
		final JsonObject json = new JsonObject();
		// dimension is omitted when the context has none.
		if (context.dimensionId() != null) {
			json.addProperty("dimension", context.dimensionId().toString());
		}
		json.add("active", ids(context.active()));
		json.addProperty("sharedWorld", context.isSharedWorld());
		json.addProperty("sourceNativeDomain", context.isSourceNativeDomain());
		return json;
	}

	private static JsonObject damage(final DamageSemantics semantics) {
		final JsonObject json = new JsonObject();
		json.addProperty("originType", semantics.originTypeId());
		json.add("asserted", ids(semantics.asserted()));
		json.add("denied", ids(semantics.denied()));
		json.addProperty("transformationDepth", semantics.transformationDepth());
		json.add("originalDirectEntity", entityReference(semantics.originalDirectEntity()));
		json.add("originalCausingEntity", entityReference(semantics.originalCausingEntity()));
		// parentType appears only when the damage semantics carry a parent source.
		if (semantics.parentSource() != null) {
			json.addProperty("parentType", damageTypeId(semantics.parentSource()));
		}
		return json;
	}

	private static JsonObject playerIdentity(final TrueIsekaiPlayerIdentity identity) {
		final JsonObject json = new JsonObject();
		json.add("progressionFacts", ids(identity.progression().facts()));
		json.add("context", context(identity.context()));
		final JsonArray facetIds = new JsonArray();
		// Facet ids are sorted here, while addonFacets below follows the map's own iteration
		// order.
		identity.facets().values().keySet().stream()
				.sorted(Comparator.comparing(ResourceLocation::toString))
				.forEach(id -> facetIds.add(id.toString()));
		json.add("facetIds", facetIds);
		final SlrPlayerFacet slr = identity.slr();
		final JsonObject slrJson = new JsonObject();
		slrJson.addProperty("hasSystem", slr.hasSystem());
		slrJson.addProperty("systemReleased", slr.systemReleased());
		// SLR level is rounded to three decimals like every other decimal in this output.
		slrJson.addProperty("level", round(slr.level()));
		slrJson.addProperty("jobId", slr.jobId());
		slrJson.addProperty("hunterClassId", slr.hunterClassId());
		slrJson.addProperty("ranking", slr.ranking());
		slrJson.addProperty("vesselType", slr.vesselType());
		slrJson.addProperty("vesselIdentity", slr.vesselIdentity());
		slrJson.addProperty("vesselAuthorityGranted", slr.vesselAuthorityGranted());
		slrJson.addProperty("trueMonarchHeart", slr.trueMonarchHeart());
		slrJson.addProperty("shadowBodyUnlocked", slr.shadowBodyUnlocked());
		slrJson.addProperty("spiritualized", slr.spiritualized());
		final JsonArray activeForms = new JsonArray();
		// Active forms are sorted in natural order so the array does not depend on the
		// collection's iteration order.
		slr.activeForms().stream().sorted().forEach(activeForms::add);
		slrJson.add("activeForms", activeForms);
		json.add("slr", slrJson);
		final TensuraPlayerFacet tensura = identity.tensura();
		final JsonObject tensuraJson = new JsonObject();
		// raceId is omitted when the race is null.
		if (tensura.raceId() != null) {
			tensuraJson.addProperty("raceId", tensura.raceId().toString());
		}
		tensuraJson.addProperty("demonLordSeed", tensura.demonLordSeed());
		tensuraJson.addProperty("trueDemonLord", tensura.trueDemonLord());
		tensuraJson.addProperty("heroEgg", tensura.heroEgg());
		tensuraJson.addProperty("trueHero", tensura.trueHero());
		tensuraJson.addProperty("spiritualForm", tensura.spiritualForm());
		json.add("tensura", tensuraJson);
		// Facets other than the built-in SLR and Tensura ones, listed by implementing class.
		final JsonObject addonFacets = new JsonObject();
		// Each extra facet's value is the runtime class name of the facet object, not its data.
		identity.facets().values().forEach((id, facet) -> {
			if (!id.equals(TrueIsekaiKeys.SLR_PLAYER_FACET) && !id.equals(TrueIsekaiKeys.TENSURA_PLAYER_FACET)) {
				addonFacets.addProperty(id.toString(), facet.getClass().getName());
			}
		});
		json.add("addonFacets", addonFacets);
		return json;
	}

	/**
	 * The short form used for damage entities: presence, UUID, type and name only, with no
	 * resolver calls.
	 */
	private static JsonObject entityReference(final Entity entity) {
		final JsonObject json = new JsonObject();
		if (entity == null) {
			json.addProperty("present", false);
			return json;
		}
		json.addProperty("present", true);
		json.addProperty("uuid", entity.getUUID().toString());
		json.addProperty("entityType", BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()).toString());
		json.addProperty("name", entity.getName().getString());
		return json;
	}

	/**
	 * Sorting by string form makes the array independent of the collection's iteration order, so
	 * equal sets always serialize identically.
	 */
	private static JsonArray ids(final Collection<ResourceLocation> ids) {
		final JsonArray array = new JsonArray();
		ids.stream()
				.sorted(Comparator.comparing(ResourceLocation::toString))
				.forEach(id -> array.add(id.toString()));
		return array;
	}

	private static String damageTypeId(final DamageSource source) {
		// The registry id is used when the damage type holder is bound to a key. Otherwise it
		// falls back to the source's message id.
		return source.typeHolder().unwrapKey()
				.map(key -> key.location().toString())
				.orElse(source.getMsgId());
	}

	private static JsonPrimitive finite(final double value) {
		// Gson's default writer rejects NaN and infinities. Also, Math.round(NaN) returns 0, so
		// round alone would write a misleading 0.0; non-finite values become "unavailable"
		// instead.
		return Double.isFinite(value) ? new JsonPrimitive(round(value)) : new JsonPrimitive("unavailable");
	}

	private static void addNullable(final JsonObject json, final String key, final String value) {
		if (value == null) {
			json.add(key, JsonNull.INSTANCE);
		} else {
			json.addProperty(key, value);
		}
	}

	// Rounds to three decimal places.
	private static double round(final double value) {
		// Scales by 1000, rounds half up and scales back. For example, 1.23456 becomes 1234.56,
		// then 1235, then 1.235, and -0.0005 becomes -0.5, which rounds to 0.
		return Math.round(value * 1000.0D) / 1000.0D;
	}
}
