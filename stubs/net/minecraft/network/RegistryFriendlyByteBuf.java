// Stand-in for Minecraft's RegistryFriendlyByteBuf, the buffer payloads cross in.
package net.minecraft.network;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
}
