// Stand-in for Architectury's RegistrySupplier: gives the registered object.
package dev.architectury.registry.registries;

import java.util.function.Supplier;

@FunctionalInterface
public interface RegistrySupplier<T> extends Supplier<T> {
    @Override
    T get();
}
