// Stand-in for NeoForge's RegisterPayloadHandlersEvent; each new one starts an empty network.
package net.neoforged.neoforge.network.event;

import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class RegisterPayloadHandlersEvent extends Event {

    public RegisterPayloadHandlersEvent() {
        PayloadRegistrar.PAYLOADS.clear();
    }

    public PayloadRegistrar registrar(String version) {
        return new PayloadRegistrar();
    }
}
