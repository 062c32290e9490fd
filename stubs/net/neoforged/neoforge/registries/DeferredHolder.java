// Stand-in for NeoForge's DeferredHolder: a registry entry that is bound later; value() throws until then.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    private final Identifier id;
    private final Supplier<? extends T> factory;
    private T value;

    DeferredHolder(Identifier id, Supplier<? extends T> factory) {
        this.id = id;
        this.factory = factory;
    }

    void bind() {
        // Calls the factory itself; NeoForge's holder instead looks the value up in its registry.
        value = factory.get();
    }

    @Override
    public T value() {
        if (value == null) throw new NullPointerException("Trying to access unbound value: " + id);
        return value;
    }

    @Override
    public T get() {
        return value();
    }

    @Override
    public String getRegisteredName() {
        return id.toString();
    }
}
