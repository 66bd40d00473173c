/*
 * Checks player and team relations and the visuals they drive. One game is started with Alice as
 * friend, Eve as enemy, the Reds team as enemy, the [BLU] prefix, and custom friend, enemy and
 * item colours. Relation commands and the Register Team key are checked through the config file as
 * saved on disk. Hitbox colours and scoreboard rotation are checked by calling the mixin handlers
 * directly through Game.call, feeding them the objects their injections would get and reading back
 * what they return or leave behind.
 */
package io.github.norrorix.crusalisutils;

import com.google.common.collect.ImmutableList;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.github.norrorix.crusalisutils.hitbox.util.ConfEnums;
import io.github.norrorix.crusalisutils.initialisation.binds.Binds;
import io.github.norrorix.crusalisutils.mixins.EntityRendererMixin;
import io.github.norrorix.crusalisutils.mixins.ScoreboardRotateMixin;

import java.nio.file.Files;
import java.util.List;

import me.shedaniel.autoconfig.AutoConfig;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_10932;
import net.minecraft.class_10933;
import net.minecraft.class_1297;
import net.minecraft.class_1510;
import net.minecraft.class_1542;
import net.minecraft.class_2561;
import net.minecraft.class_266;
import net.minecraft.class_268;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_745;

import org.joml.Matrix4f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class RelationsRenderTest {
    @BeforeAll
    static void start() throws Exception {
        Game.start("Player", "\"friend\": {\"list\": [\"Alice\"], \"color\": 65280}, \"enemy\": {\"list\": [\"Eve\"], \"color\": 16711680},"
                + " \"misc\": {\"item\": {\"color\": 255}}, \"manualHitboxColour\": {\"enemyteam\": {\"list\": [\"Reds\"]},"
                + " \"friendteam\": {\"list\": []}, \"prefix\": {\"list\": [\"[BLU]\"]}}");
    }

    private static JsonObject saved() throws Exception {
        // Reads the file afresh on each call so assertions see what was saved, not the settings in
        // memory.
        return JsonParser.parseString(Files.readString(FabricLoader.getInstance().getConfigDir().resolve("crusalisutils.json"))).getAsJsonObject();
    }

    private static String list(JsonObject config, String name) {
        // Gives the list as compact JSON text, for example ["Alice","Steve"], so both exact
        // matches and substring checks work.
        return config.getAsJsonObject(name).getAsJsonArray("list").toString();
    }

    @Test
    void setPlayerRelationMovesTheNameBetweenSavedLists() throws Exception {
        assertEquals("[suggestions] friend, enemy, neutral", Game.run("suggest /setPlayerRelation ").strip());
        Game.run("/setPlayerRelation friend Steve");
        // The new name is appended after the existing Alice entry.
        assertEquals("[\"Alice\",\"Steve\"]", list(saved(), "friend"));
        // The relation word is matched without regard to case, and moving Steve to enemy also
        // takes him off the friend list.
        Game.run("/setPlayerRelation ENEMY Steve");
        assertTrue(list(saved(), "enemy").contains("Steve") && !list(saved(), "friend").contains("Steve"));
        Game.run("/setPlayerRelation neutral Steve");
        assertTrue(!list(saved(), "enemy").contains("Steve") && !list(saved(), "friend").contains("Steve"));
    }

    @Test
    void openConfigOpensOverTheCurrentScreen() {
        // The object in field_1755 is captured before the key press, so that the new screen's
        // parent can be compared to it by identity.
        class_437 current = class_310.method_1551().field_1755;
        assertTrue(Game.run("key Open Config").contains("[screen] Config: crusalisutils"));
        assertSame(current, ((AutoConfig.ConfigScreen) class_310.method_1551().field_1755).parent);
    }

    @Test
    void registerTeamCyclesFriendEnemyNoneWhileHitboxesShow() throws Exception {
        // Hitboxes must be shown for the key to act; the player looked at is Steve of team Greens
        // with the coloured prefix §a[GRN].
        Game.run("hitboxes on", "look player Steve Greens §a[GRN]");
        // Each press moves the team one step along friend, enemy, none; this first press adds both
        // the team name and its prefix to the friend lists.
        assertTrue(Game.run("key Register Team").contains("[chat] Prefix added to friend list"));
        JsonObject teams = saved().getAsJsonObject("manualHitboxColour");
        assertTrue(list(teams, "friendteam").contains("Greens") && list(teams, "prefix").contains("[GRN]"), teams.toString());
        Game.run("key Register Team");
        teams = saved().getAsJsonObject("manualHitboxColour");
        assertTrue(list(teams, "enemyteam").contains("Greens") && !list(teams, "friendteam").contains("Greens"));
        Game.run("key Register Team");
        assertTrue(!saved().toString().contains("Greens"));
        // A player with no team gets a message and nothing is saved.
        assertTrue(Game.run("look player Bob", "key Register Team").contains("Player has no team"));
        // With hitboxes hidden, the key prints nothing at all.
        assertEquals("", Game.run("hitboxes off", "look player Steve Greens", "key Register Team"));
    }

    private static class_10933 hitbox(class_1297 entity) throws Exception {
        // The anonymous subclass makes method_68827 do nothing, so the handler can be called on a
        // plain instance.
        EntityRendererMixin<class_1297> renderer = new EntityRendererMixin<>() {
            @Override
            protected void method_68827(class_1297 entity, ImmutableList.Builder<class_10932> parts, float partialTicks) {
            }
        };
        // The callback is cancellable, and its return value is how the handler hands back the
        // hitbox result read on the next line after the call.
        CallbackInfoReturnable<class_10933> cir = new CallbackInfoReturnable<>("createHitbox", true);
        // Game.call runs the first method named onCreateHitbox that it finds on the class or its
        // superclasses, with these four arguments.
        Game.call(renderer, "onCreateHitbox", entity, 1.0F, false, cir);
        return cir.getReturnValue();
    }

    private static List<Float> colour(class_1297 entity) throws Exception {
        return colour(hitbox(entity).hitboxes().get(0));
    }

    private static List<Float> colour(class_10932 box) {
        // Channels are floats from 0 to 1, compared exactly by the tests.
        return List.of(box.red(), box.green(), box.blue());
    }

    private static class_745 player(String name, String team, String prefix) {
        class_745 player = new class_745(name);
        // The team is given its name and its prefix text, the two things the team lists are
        // matched against.
        player.team = new class_268(team, class_2561.method_43470(prefix));
        return player;
    }

    @Test
    void hitboxesAreColouredByRelation() throws Exception {
        // The configured colours 65280 (0x00FF00) and 16711680 (0xFF0000) split into channels give
        // (0, 1, 0) and (1, 0, 0).
        List<Float> friend = List.of(0f, 1f, 0f), enemy = List.of(1f, 0f, 0f), white = List.of(1f, 1f, 1f);
        assertEquals(friend, colour(new class_745("Alice")));
        assertEquals(enemy, colour(new class_745("Eve")));
        // Bob is not on any player list but is in the Reds team, which is on the enemy team list.
        assertEquals(enemy, colour(player("Bob", "Reds", "")));
        // Carl's prefix has a trailing space ("[BLU] ") and still matches the configured [BLU]
        // prefix.
        assertEquals(friend, colour(player("Carl", "Blues", "[BLU] ")));
        assertEquals(white, colour(new class_745("Nobody")));
        // Item colour 255 (0x0000FF) gives pure blue.
        assertEquals(List.of(0f, 0f, 1f), colour(new class_1542("Diamond")));
        // class_1510 gets no hitbox parts at all, so get(0) would fail for it.
        assertEquals(0, hitbox(new class_1510()).hitboxes().size());
        class_745 rider = new class_745("Alice");
        rider.vehicle = new class_1542("Boat");
        // With a vehicle set, a second box is added, and that one is yellow.
        assertEquals(List.of(1f, 1f, 0f), colour(hitbox(rider).hitboxes().get(1)));
        CrusalisUtils.hitboxColoursDisabled = true;
        // While colours are disabled even an enemy is white; the flag is cleared right after so
        // later tests see colours again.
        assertEquals(white, colour(new class_745("Eve")));
        CrusalisUtils.hitboxColoursDisabled = false;
    }

    /** The sidebar's matrix between the HEAD and RETURN injections; it must be restored after. */
    private static Matrix4f sidebar(ConfEnums.ScoreBoardRotation style, float yaw) throws Exception {
        // The style and the yaw are written to shared static state, and the last call in each test
        // leaves them at its own values.
        CrusalisUtils.config.rotateMinimapStyle = style;
        class_310.method_1551().field_1724.yaw = yaw;
        ScoreboardRotateMixin mixin = new ScoreboardRotateMixin();
        class_332 context = new class_332(854);
        CallbackInfo ci = new CallbackInfo("renderScoreboardSidebar", false);
        Game.call(mixin, "onScoreboardRender", context, new class_266(), ci);
        // The matrix is copied before the end handler runs, so that restoring the matrix
        // afterwards cannot change the value this method returns.
        Matrix4f turned = new Matrix4f(context.method_51448().method_23760().method_23761());
        Game.call(mixin, "onScoreboardRenderEnd", context, new class_266(), ci);
        // The context starts with an identity matrix, so the end handler must bring it back to
        // identity.
        assertTrue(context.method_51448().method_23760().method_23761().equals(new Matrix4f(), 1e-4f), "restored");
        return turned;
    }

    private static Matrix4f turnedBy(float degrees) {
        // Moves the pivot to (754, 100), rotates about Z, then moves back: a rotation of the
        // sidebar about that point.
        return new Matrix4f().translate(754, 100, 0).rotateZ((float) Math.toRadians(degrees)).translate(-754, -100, 0);
    }

    @Test
    void scoreboardTurnsByYawSmoothOrRigidNotOffOrWithTab() throws Exception {
        // SMOOTH turns by the yaw itself (30 gives 30 degrees); RIGID with yaw 100 gives a
        // 270-degree turn.
        assertTrue(sidebar(ConfEnums.ScoreBoardRotation.SMOOTH, 30).equals(turnedBy(30), 1e-3f));
        assertTrue(sidebar(ConfEnums.ScoreBoardRotation.RIGID, 100).equals(turnedBy(270), 1e-3f));
        assertTrue(sidebar(ConfEnums.ScoreBoardRotation.OFF, 30).equals(new Matrix4f(), 1e-3f));
        // While tab is held even SMOOTH leaves the matrix unturned; the flag is reset afterwards
        // because it is shared static state.
        Binds.tabPressed = true;
        assertTrue(sidebar(ConfEnums.ScoreBoardRotation.SMOOTH, 30).equals(new Matrix4f(), 1e-3f));
        Binds.tabPressed = false;
    }

    @Test
    void scanHotbarMessage() {
        // Running no lines only moves the output mark, so Game.output() below holds just what
        // sendScanHotbarMessage prints.
        Game.run();
        // The three counts map in order to enemies, allies and nation, as the expected text shows:
        // 2, 1 and 3.
        Binds.sendScanHotbarMessage(List.of(2, 1, 3));
        assertEquals("[actionbar] §l2 enemies §l1 allies §l3 nation", Game.output().strip());
    }
}
