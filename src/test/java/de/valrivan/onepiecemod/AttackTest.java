package de.valrivan.onepiecemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.valrivan.onepiecemod.combat.executor.packets.DoubleJumpPacket;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

import org.junit.jupiter.api.Test;

class AttackTest {

    private static LivingEntity mob(Game game, int number) {
        return game.host.level.getEntities().stream().map(LivingEntity.class::cast)
                .filter(e -> e.getName().getString().equals("Mob #" + number)).findFirst().orElseThrow();
    }

    @Test
    void basicPunchHitsTheFirstMobInReachButNotThroughAWall() {
        Game game = new Game();
        String punch = game.play("close", "summon 0.5 0 2", "summon 0.5 0 3", "tp 0.5 0 0.5 0 20", "/onepiece attack execute basic_punch");
        assertTrue(punch.contains("[Damage] Mob #1 took 1.0 player_attack damage"), punch);
        assertFalse(punch.contains("Mob #2 took"), punch);
        assertTrue(punch.contains("[Sound] minecraft:entity.player.attack.strong"), punch);

        assertFalse(game.play("setblock 0 1 1 stone", "tick 20", "/onepiece attack execute basic_punch").contains("[Damage]"));
    }

    @Test
    void geppoJumpsOnlyInTheAirAndOncePerCooldown() {
        Game game = new Game();
        game.play("close", "/onepiece setrace race.onepiecemod.human");
        ClientPacketDistributor.sendToServer(new DoubleJumpPacket());
        assertEquals(0.0, game.player().getDeltaMovement().y);

        game.player().setPos(0.5, 5, 0.5);
        game.player().setOnGround(false);
        game.player().setDeltaMovement(0.3, -0.5, 0);
        ClientPacketDistributor.sendToServer(new DoubleJumpPacket());
        assertEquals(new Vec3(0.3, 0.6, 0).toString(), game.player().getDeltaMovement().toString());
        assertTrue(game.player().hurtMarked);
        assertTrue(game.play().contains("[Particles] 8 x minecraft:cloud"));
        game.player().setDeltaMovement(0, -0.5, 0);
        ClientPacketDistributor.sendToServer(new DoubleJumpPacket());
        assertEquals(-0.5, game.player().getDeltaMovement().y);
    }

    @Test
    void galaxyImpactLaunchesThenHitsWhatIsBelowWithinEightBlocks() {
        Game game = new Game();
        game.play("close", "summon 3.5 0 0.5", "summon 0.5 0 -6", "summon 9.5 0 0.5", "/onepiece attack execute galaxy_impact");
        assertTrue(game.player().getDeltaMovement().y > 2);
        String waiting = game.play("tick 3", "/onepiece attack execute galaxy_impact", "tick 21");
        assertFalse(waiting.contains("[Damage]"), waiting);

        String impact = game.play("tick");
        assertTrue(impact.contains("explosion") && impact.contains("entity.generic.explode"), impact);
        assertTrue(impact.contains("Mob #1 took 12.0") && impact.contains("Mob #2 took 12.0"), impact);
        assertFalse(impact.contains("Mob #3"), impact);
        assertEquals(-3.0, game.player().getDeltaMovement().y);
        assertTrue(mob(game, 1).getDeltaMovement().x > 0 && mob(game, 2).getDeltaMovement().z < 0);

        assertTrue(new Game().play("close", "setblock 0 5 0 stone", "/onepiece attack execute galaxy_impact")
                .contains("[Command failed] You can't use this attack right now"));
    }
}
