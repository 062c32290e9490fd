// Stand-in for NeoForge's RegisterEvent: the game binds deferred registers when it is posted.
package net.neoforged.neoforge.registries;

import net.neoforged.bus.api.Event;

public class RegisterEvent extends Event {
}
