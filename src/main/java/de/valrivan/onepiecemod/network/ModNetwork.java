/*
 * Registers each custom payload of the mod with NeoForge so that it can be encoded, decoded and
 * handled. Five payloads go from client to server and five go from server to client. Each
 * registration links a payload's TYPE id to its STREAM_CODEC and to its static handle method. A
 * payload that is not registered here has no codec or handler on either side. The direction given
 * decides which side may send it.
 */
package de.valrivan.onepiecemod.network;

import de.valrivan.onepiecemod.combat.executor.packets.DoubleJumpPacket;
import de.valrivan.onepiecemod.network.packet.AttackSlotPacket;
import de.valrivan.onepiecemod.network.packet.OpenAttackSelectionGuiPacket;
import de.valrivan.onepiecemod.network.packet.OpenSelectionGuiPacket;
import de.valrivan.onepiecemod.network.packet.SetAttackSlotPacket;
import de.valrivan.onepiecemod.network.packet.SetAttackUnlockedPacket;
import de.valrivan.onepiecemod.network.packet.SetupSelectionPacket;
import de.valrivan.onepiecemod.network.packet.SyncAttacksPacket;
import de.valrivan.onepiecemod.network.packet.SyncSlotToClientPacket;
import de.valrivan.onepiecemod.network.packet.SyncSlotsPacket;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@EventBusSubscriber(modid = "onepiecemod")
public class ModNetwork {
    @SubscribeEvent
    public static void register(RegisterPayloadHandlersEvent event) {
        // The string passed here is the network version for these payloads, so both sides should
        // register with the same value.
        final PayloadRegistrar registrar = event.registrar("1");

        // === Client → Server ===
        registrar.playToServer(
                SetupSelectionPacket.TYPE,
                SetupSelectionPacket.STREAM_CODEC,
                (pkt, ctx) -> SetupSelectionPacket.handle(pkt, ctx)
        );

        // === Server → Client ===
        registrar.playToClient(
                OpenSelectionGuiPacket.TYPE,
                OpenSelectionGuiPacket.STREAM_CODEC,
                (pkt, ctx) -> OpenSelectionGuiPacket.handle(pkt, ctx)
        );

        // === Client → Server ===
        registrar.playToServer(
                AttackSlotPacket.TYPE,
                AttackSlotPacket.STREAM_CODEC,
                (pkt, ctx) -> AttackSlotPacket.handle(pkt, ctx)
        );

        // === Server → Client ===
        registrar.playToClient(
                SyncSlotsPacket.TYPE,
                SyncSlotsPacket.STREAM_CODEC,
                (pkt, ctx) -> SyncSlotsPacket.handle(pkt, ctx)
        );

        // Client to server: puts an attack into a slot, clears any other slot that held it, then
        // syncs all slots back.
        registrar.playToServer(
                SetAttackSlotPacket.TYPE,
                SetAttackSlotPacket.STREAM_CODEC,
                (pkt, ctx) -> SetAttackSlotPacket.handle(pkt, ctx)
        );
        // Server to client: sends the list of unlocked attack ids, which the client resolves
        // through AttackRegistry.
        registrar.playToClient(
                SyncAttacksPacket.TYPE,
                SyncAttacksPacket.STREAM_CODEC,
                (pkt, ctx) -> SyncAttacksPacket.handle(pkt, ctx)
        );
        // Client to server: the double jump request, with its handler in the combat executor
        // package.
        registrar.playToServer(
                DoubleJumpPacket.TYPE,
                DoubleJumpPacket.STREAM_CODEC,
                (pkt, ctx) -> DoubleJumpPacket.handle(pkt, ctx)
        );
        // Server to client: opens the attack selection screen for the local player.
        registrar.playToClient(
                OpenAttackSelectionGuiPacket.TYPE,
                OpenAttackSelectionGuiPacket.STREAM_CODEC,
                (pkt, ctx) -> OpenAttackSelectionGuiPacket.handle(pkt, ctx)
        );
        // Client to server: locks or unlocks one attack, and the server accepts it only from
        // creative players.
        registrar.playToServer(
                SetAttackUnlockedPacket.TYPE,
                SetAttackUnlockedPacket.STREAM_CODEC,
                (pkt, ctx) -> SetAttackUnlockedPacket.handle(pkt, ctx)
        );
        // Server to client: updates a single slot on the client, sent once per slot at login.
        registrar.playToClient(
                SyncSlotToClientPacket.TYPE,
                SyncSlotToClientPacket.STREAM_CODEC,
                (pkt, ctx) -> SyncSlotToClientPacket.handle(pkt, ctx)
        );
    }
}
