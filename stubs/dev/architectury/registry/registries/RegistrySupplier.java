// Stand-in for Architectury's RegistrySupplier: only the members this project calls.
package dev.architectury.registry.registries;

public interface RegistrySupplier<T> {
}
