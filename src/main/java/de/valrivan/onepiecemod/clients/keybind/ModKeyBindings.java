/*
 * Declares four client key mappings with default keys F, G, H and R, registers them with the game,
 * and polls them once per client tick. Each of the three attack keys sends an AttackSlotPacket
 * naming slot 1, 2 or 3 to the server, one packet per consumed press, so the server decides what
 * the slot does. The fourth key opens AttackSelectionGUI locally. The mappings only report presses
 * after onRegisterKeyMappings has registered them.
 */
package de.valrivan.onepiecemod.clients.keybind;

import com.mojang.blaze3d.platform.InputConstants;

import de.valrivan.onepiecemod.clients.AttackSelectionGUI;
import de.valrivan.onepiecemod.combat.slot.AttackSlot;
import de.valrivan.onepiecemod.network.packet.AttackSlotPacket;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import org.lwjgl.glfw.GLFW;

@EventBusSubscriber(value = Dist.CLIENT, modid = "onepiecemod")
public class ModKeyBindings {

    /**
     * The first argument is the translation key shown in the controls menu; the GLFW code is only
     * the default key, which players may rebind.
     */
    public static final KeyMapping ATTACK_KEY1 = new KeyMapping(
            "key.onepiecemod.attack1",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_F,
            KeyMapping.Category.MISC
    );

    public static final KeyMapping ATTACK_KEY2 = new KeyMapping(
            "key.onepiecemod.attack2",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_G,
            KeyMapping.Category.MISC
    );

    public static final KeyMapping ATTACK_KEY3 = new KeyMapping(
            "key.onepiecemod.attack3",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_H,
            KeyMapping.Category.MISC
    );

    public static final KeyMapping OPEN_GUI = new KeyMapping(
            "key.onepiecemod.open_attack_gui",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_R,
            KeyMapping.Category.MISC
    );

    /**
     * The game hands key presses only to mappings registered here.
     */
    @SubscribeEvent
    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(ATTACK_KEY1);
        event.register(ATTACK_KEY2);
        event.register(ATTACK_KEY3);
        event.register(OPEN_GUI);
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        // consumeClick returns true once for each press queued since it was last drained, so the
        // loop empties the queue: two presses within one tick send two packets.
        while (ATTACK_KEY1.consumeClick()) {
            System.out.println("ATTACK_KEY1 pressing");
            ClientPacketDistributor.sendToServer(new AttackSlotPacket(AttackSlot.SLOT_1));
        }

        while (ATTACK_KEY2.consumeClick()) {
            System.out.println("ATTACK_KEY2 pressing");
            ClientPacketDistributor.sendToServer(new AttackSlotPacket(AttackSlot.SLOT_2));
        }

        while (ATTACK_KEY3.consumeClick()) {
            System.out.println("ATTACK_KEY3 pressing");
            ClientPacketDistributor.sendToServer(new AttackSlotPacket(AttackSlot.SLOT_3));
        }

        while (OPEN_GUI.consumeClick()) {
            System.out.println("OPEN_GUI pressing");
            // The returns below leave the whole tick handler, not just this loop. Further queued
            // presses of this key stay queued until the next tick, where the screen check stops
            // them again.
            Minecraft mc = Minecraft.getInstance();

            // Guard: kein Player = kein GUI
            if (mc.player == null) return;

            // Nicht über ein vorhandenes GUI in ein zweites stapeln
            if (mc.screen instanceof AttackSelectionGUI) return;

            mc.setScreen(new AttackSelectionGUI(mc.player));
        }
    }
}
