package de.valrivan.onepiecemod.combat.attack.special.galaxy_impact;

import de.valrivan.onepiecemod.combat.attack.Attack;
import de.valrivan.onepiecemod.combat.attack.AttackContext;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.state.BlockState;

public class GalaxyImpact implements Attack {

    @Override
    public String getId() {
        return "galaxy_impact";
    }

    @Override
    public int getCooldown() {
        // 1200 ticks, i.e. 60 seconds at 20 ticks per second.
        return 60 * 20;
    }

    @Override
    public boolean canUse(AttackContext context) {

        ServerPlayer player = context.getPlayer();
        BlockPos origin = player.blockPosition();

        // Checks 11 blocks, from the feet (y+0) to y+10 inclusive; any non-air block blocks use.
        for (int y = 0; y <= 10; y++) {
            BlockPos blockPos = origin.offset(0, y, 0);
            BlockState blockState = player.level().getBlockState(blockPos);

            if (!blockState.isAir()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void execute(AttackContext context) {

        ServerPlayer player = context.getPlayer();
        // Ignores a second trigger while a run is in progress, so the timer is not restarted.
        if (GalaxyImpactState.isActive(player)) return;
        // start jump
        player.setDeltaMovement(
                player.getDeltaMovement().add(0, 2.2, 0)
        );
        // Flags the player so the added upward velocity is sent to the client.
        player.hurtMarked = true;
        // start Galaxy Impact
        GalaxyImpactState.start(player, 25);
    }
}
