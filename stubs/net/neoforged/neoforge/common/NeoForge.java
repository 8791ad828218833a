// Stand-in for NeoForge's NeoForge: only the members this project calls.
package net.neoforged.neoforge.common;

public class NeoForge {
}
