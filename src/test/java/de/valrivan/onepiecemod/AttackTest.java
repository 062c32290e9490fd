/*
 * Runs each attack through commands, ticks and packets and checks the printed damage, sound and
 * particle lines together with motion and effects on the player and the summoned mobs. mob() finds
 * a summoned mob by its numbered name, numbered in summon order within one game. Players start at
 * the origin after "close", and "tp x y z yaw pitch" sets where they look.
 */
package de.valrivan.onepiecemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.valrivan.onepiecemod.capabilities.AttackPlayerData;
import de.valrivan.onepiecemod.combat.attack.AttackContext;
import de.valrivan.onepiecemod.combat.attack.Attacks.Race.LunarianFlame;
import de.valrivan.onepiecemod.combat.cooldown.ModMobEffects;
import de.valrivan.onepiecemod.combat.executor.packets.DoubleJumpPacket;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

import org.junit.jupiter.api.Test;

class AttackTest {

    private static LivingEntity mob(Game game, int number) {
        // Every entity in the level is cast to LivingEntity, and orElseThrow fails the test when
        // no mob has that number.
        return game.host.level.getEntities().stream().map(LivingEntity.class::cast)
                .filter(e -> e.getName().getString().equals("Mob #" + number)).findFirst().orElseThrow();
    }

    @Test
    void basicPunchHitsTheFirstMobInReachButNotThroughAWall() {
        Game game = new Game();
        // Facing yaw 0, pitch 20 from 0.5,0,0.5, Mob #1 at z 2 stands in front of Mob #2 at z 3,
        // so only the nearer one is hit, for the default 1.0 damage.
        String punch = game.play("close", "summon 0.5 0 2", "summon 0.5 0 3", "tp 0.5 0 0.5 0 20", "/onepiece attack execute basic_punch");
        assertTrue(punch.contains("[Damage] Mob #1 took 1.0 player_attack damage"), punch);
        assertFalse(punch.contains("Mob #2 took"), punch);
        assertTrue(punch.contains("[Sound] minecraft:entity.player.attack.strong"), punch);

        // The stone at 0,1,1 stands between the eyes and the mob; waiting 20 ticks first lets the
        // cooldown run out, so the miss comes from the wall and not from the cooldown.
        assertFalse(game.play("setblock 0 1 1 stone", "tick 20", "/onepiece attack execute basic_punch").contains("[Damage]"));
    }

    @Test
    void geppoJumpsOnlyInTheAirAndOncePerCooldown() {
        Game game = new Game();
        game.play("close", "/onepiece setrace race.onepiecemod.human");
        // The player stands on the ground here, so Geppo refuses and the vertical motion stays
        // 0.0.
        ClientPacketDistributor.sendToServer(new DoubleJumpPacket());
        assertEquals(0.0, game.player().getDeltaMovement().y);

        game.player().setPos(0.5, 5, 0.5);
        game.player().setOnGround(false);
        game.player().setDeltaMovement(0.3, -0.5, 0);
        // In the air and falling at -0.5, the jump replaces y with 0.6 and keeps x at 0.3; the
        // cloud particles show up in the next printed output.
        ClientPacketDistributor.sendToServer(new DoubleJumpPacket());
        assertEquals(new Vec3(0.3, 0.6, 0).toString(), game.player().getDeltaMovement().toString());
        assertTrue(game.player().hurtMarked);
        assertTrue(game.play().contains("[Particles] 8 x minecraft:cloud"));
        game.player().setDeltaMovement(0, -0.5, 0);
        // No tick has passed, so the 20-tick cooldown blocks this second jump and the falling
        // speed stays.
        ClientPacketDistributor.sendToServer(new DoubleJumpPacket());
        assertEquals(-0.5, game.player().getDeltaMovement().y);
    }

    @Test
    void galaxyImpactLaunchesThenHitsWhatIsBelowWithinEightBlocks() {
        Game game = new Game();
        // Mob #1 is 3 blocks away along x, Mob #2 6.5 blocks along -z and Mob #3 9 blocks along x,
        // so only the last is outside eight blocks.
        game.play("close", "summon 3.5 0 0.5", "summon 0.5 0 -6", "summon 9.5 0 0.5", "/onepiece attack execute galaxy_impact");
        assertTrue(game.player().getDeltaMovement().y > 2);
        // For 24 ticks after the launch nothing is hit, and a second execute in the air does not
        // bring the impact earlier.
        String waiting = game.play("tick 3", "/onepiece attack execute galaxy_impact", "tick 21");
        assertFalse(waiting.contains("[Damage]"), waiting);

        String impact = game.play("tick");
        assertTrue(impact.contains("explosion") && impact.contains("entity.generic.explode"), impact);
        assertTrue(impact.contains("Mob #1 took 12.0") && impact.contains("Mob #2 took 12.0"), impact);
        assertFalse(impact.contains("Mob #3"), impact);
        // The impact drives the player down at -3.0, and the mobs are pushed away from the player:
        // Mob #1 toward +x, Mob #2 toward -z.
        assertEquals(-3.0, game.player().getDeltaMovement().y);
        assertTrue(mob(game, 1).getDeltaMovement().x > 0 && mob(game, 2).getDeltaMovement().z < 0);

        // With stone at 0,5,0 above the player, the attack is refused.
        assertTrue(new Game().play("close", "setblock 0 5 0 stone", "/onepiece attack execute galaxy_impact")
                .contains("[Command failed] You can't use this attack right now"));
    }

    @Test
    void electroShocksTheMobInItsNarrowBeam() {
        Game game = new Game();
        // Mob #1 at z 2.5 stands in the look line and Mob #2 stands 2 blocks to the side, so the
        // narrow beam reaches only the first.
        String shock = game.play("close", "summon 0.5 0 2.5", "summon 2.5 0 2.5", "tp 0.5 0 0.5 0 15", "/onepiece attack execute electro_schwach");
        assertTrue(shock.contains("minecraft:electric_spark") && shock.contains("entity.lightning_bolt.impact"), shock);
        assertTrue(shock.contains("Mob #1 took 0.5") && !shock.contains("Mob #2 took"), shock);
        assertTrue(mob(game, 1).hasEffect(MobEffects.SLOWNESS) && mob(game, 1).hasEffect(MobEffects.WEAKNESS));
    }

    @Test
    void fishmanKarateJabHitsHarderThanAPunchAndPushesBack() {
        Game game = new Game();
        // The jab does 2.0, twice the plain punch's 1.0, and pushes the mob toward +z, away from
        // the player.
        String jab = game.play("close", "summon 0.5 0 2", "tp 0.5 0 0.5 0 20", "/onepiece attack execute fishman_karate_jab");
        assertTrue(jab.contains("Mob #1 took 2.0") && jab.contains("entity.player.attack.strong"), jab);
        assertTrue(mob(game, 1).getDeltaMovement().z > 0);
    }

    @Test
    void stompAndEnhancedStompHitAroundThemWhenTheyLand() {
        Game game = new Game();
        // The first tick brings no damage because the stomp only strikes on landing; within 10
        // more ticks the mob at 2 blocks takes 3.0, while those at 3.5 and 6 blocks are spared.
        game.play("close", "summon 2.5 0 0.5", "summon 4.0 0 0.5", "summon 6.5 0 0.5", "/onepiece attack execute stomp");
        assertFalse(game.play("tick").contains("[Damage]"));
        String stomp = game.play("tick 10");
        assertTrue(stomp.contains("minecraft:poof") && stomp.contains("minecraft:block{minecraft:stone}"), stomp);
        assertTrue(stomp.contains("Mob #1 took 3.0") && !stomp.contains("Mob #2") && !stomp.contains("Mob #3"), stomp);

        // The enhanced stomp reaches the mob at 3.5 blocks too, for 5.0 each, but not the one at
        // 6; its own cooldown is separate from the plain stomp's.
        String enhanced = game.play("tp 0.5 0 0.5", "/onepiece attack execute enhanced_stomp", "tick 10");
        assertTrue(enhanced.contains("Mob #1 took 5.0") && enhanced.contains("Mob #2 took 5.0") && !enhanced.contains("Mob #3"), enhanced);
        assertTrue(enhanced.contains("entity.generic.explode"), enhanced);
    }

    @Test
    void speedBurstLeavesATrailWhileSpeedLasts() {
        Game game = new Game();
        assertTrue(game.play("close", "/onepiece attack execute speed_burst").contains("entity.horse.gallop"));
        assertTrue(game.player().hasEffect(MobEffects.SPEED));
        // One cloud is printed per tick while Speed lasts: two ticks give two clouds.
        assertEquals(2, game.play("tick 2").split("minecraft:cloud").length - 1);
        game.player().removeEffect(MobEffects.SPEED);
        // The trail follows the Speed effect itself, so removing the effect stops it at once.
        assertFalse(game.play("tick 2").contains("minecraft:cloud"));
    }

    @Test
    void miniGravityPulsePullsTheMobsAroundForThirtyTicks() {
        Game game = new Game();
        // Mob #1 at 3 blocks is slowed and pulled to x below 1.5 within 30 ticks; Mob #2 at 9
        // blocks keeps x 9.5 exactly.
        String pulse = game.play("close", "summon 3.5 0 0.5", "summon 9.5 0 0.5", "/onepiece attack execute mini_gravity_pulse");
        assertTrue(pulse.contains("minecraft:reverse_portal") && pulse.contains("entity.enderman.teleport"), pulse);
        assertTrue(mob(game, 1).hasEffect(MobEffects.SLOWNESS) && !mob(game, 2).hasEffect(MobEffects.SLOWNESS));
        game.play("tick 30");
        assertTrue(mob(game, 1).getX() < 1.5, mob(game, 1).position().toString());
        assertEquals(9.5, mob(game, 2).getX());
    }

    @Test
    void flyingAbilityGlidesWithItsDescentHeld() {
        Game game = new Game();
        ServerPlayer other = game.otherPlayer();
        // The second player never casts, so it does not glide.
        game.play("close", "/onepiece setrace race.onepiecemod.lunarian", "tp 0.5 20 0.5",
                "/onepiece attack execute flying_ability", "tick 20");
        assertTrue(game.player().isFallFlying());
        assertFalse(other.isFallFlying());
        // After 20 ticks the glide holds the fall speed at -0.15 per tick.
        assertEquals(-0.15, game.player().getDeltaMovement().y, 1.0E-9);
        // The landing clears the glide.
        game.play("tick 200");
        assertFalse(game.player().isFallFlying());
    }

    @Test
    void lunarianFlameTogglesAndStopsAllDamageWhileOn() {
        Game game = new Game();
        ServerPlayer other = game.otherPlayer();
        AttackPlayerData.unlockAttack(other, "lunarian_flame");
        // With the flame on, movement speed drops to 0.08 from 0.14, and both hits are cancelled:
        // two matches split the text into three parts.
        game.play("close", "/onepiece setrace race.onepiecemod.lunarian", "/onepiece attack execute lunarian_flame");
        assertTrue(game.player().hasEffect(ModMobEffects.Flame_Effect));
        assertEquals(0.08, game.player().getAttributeValue(Attributes.MOVEMENT_SPEED));
        assertTrue(game.play("damage 5 generic", "damage 5 fall").split("damage cancelled").length == 3);

        // The flame is the caster's own: the other holder is hurt, and neither its tick nor its
        // own toggle puts the caster's flame out.
        other.hurt(game.host.level.damageSources().fall(), 5);
        // The other player went from 20 to 15 health.
        assertEquals(15.0f, other.getHealth());
        game.play("tick");
        // Executing for the other player toggles that player's own flame; the caster's damage is
        // still cancelled afterwards.
        new LunarianFlame().execute(new AttackContext(other));
        assertTrue(game.play("damage 5 generic").contains("damage cancelled"));

        // The second toggle turns the flame off; health falls from 20 to 15, which also shows the
        // earlier hits did no harm.
        game.play("/onepiece attack execute lunarian_flame", "damage 5 generic");
        assertFalse(game.player().hasEffect(ModMobEffects.Flame_Effect));
        assertEquals(0.14, game.player().getAttributeValue(Attributes.MOVEMENT_SPEED));
        assertEquals(15.0f, game.player().getHealth());

        // Turned on again, after 1200 ticks the flame has run out by itself: speed is back to 0.14
        // and damage lands.
        game.play("/onepiece attack execute lunarian_flame", "tick 1200");
        assertEquals(0.14, game.player().getAttributeValue(Attributes.MOVEMENT_SPEED));
        assertFalse(game.play("damage 5 generic").contains("damage cancelled"));
    }
}
