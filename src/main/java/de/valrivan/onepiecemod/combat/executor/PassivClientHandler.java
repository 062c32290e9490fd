/*
 * Watches the jump key on the client each tick. It sends a DoubleJumpPacket to the server when the
 * key is newly pressed in mid-air, provided it was released after leaving the ground.
 * releasedSinceJump resets on landing and after each send. So a key held since the ground jump
 * sends nothing, and each press in the air sends at most one packet.
 */
package de.valrivan.onepiecemod.combat.executor;

import de.valrivan.onepiecemod.combat.executor.packets.DoubleJumpPacket;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

@EventBusSubscriber(modid = "onepiecemod", value = Dist.CLIENT)
public class PassivClientHandler {

    private static boolean releasedSinceJump = false;
    private static boolean wasJumpPressed = false;

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {

        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;

        boolean onGround = mc.player.onGround();
        boolean jumpPressed = mc.options.keyJump.isDown();

        // True only on the first tick the key is down, so holding the key does not repeat the
        // trigger.
        boolean justPressed = jumpPressed && !wasJumpPressed;

        // nach Landung: Sprung erlaubt, aber Double Jump gesperrt
        if (onGround) {
            releasedSinceJump = false;
        }

        // sobald Space wieder losgelassen wird → Double Jump erlaubt
        if (!onGround && !jumpPressed) {
            releasedSinceJump = true;
        }

        boolean doubleJump =
                justPressed &&
                !onGround &&
                releasedSinceJump;

        if (doubleJump) {
            ClientPacketDistributor.sendToServer(new DoubleJumpPacket());

            // Space VERBRAUCHEN
            releasedSinceJump = false;
        }

        // Saved last so that the next tick's justPressed compares against this tick's key state.
        wasJumpPressed = jumpPressed;
    }
}
