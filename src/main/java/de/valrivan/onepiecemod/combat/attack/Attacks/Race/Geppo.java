package de.valrivan.onepiecemod.combat.attack.Attacks.Race;

import de.valrivan.onepiecemod.combat.attack.Attack;
import de.valrivan.onepiecemod.combat.attack.AttackContext;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

/**
 * Air jump, fired by PassivAttackExecutor on a double jump.
 */
public class Geppo implements Attack {

    @Override
    public String getId() {
        return "geppo";
    }

    @Override
    public int getCooldown() {
        // Longer than the server's own double-jump detection needs, so one jump never fires twice.
        return 20;
    }

    @Override
    public boolean canUse(AttackContext ctx) {
        return !ctx.getPlayer().onGround();
    }

    @Override
    public void execute(AttackContext ctx) {
        ServerPlayer player = ctx.getPlayer();
        Vec3 motion = player.getDeltaMovement();
        // Horizontal motion is kept, only the vertical speed is replaced.
        player.setDeltaMovement(motion.x, 0.6, motion.z);
        player.hurtMarked = true;

        ctx.getLevel().sendParticles(ParticleTypes.CLOUD, player.getX(), player.getY(), player.getZ(), 8, 0.3, 0.05, 0.3, 0.02);
    }

    @Override
    public boolean isPassive() {
        return true;
    }
}
