// Stand-in for Brigadier's IntegerArgumentType: only the members this project calls.
package com.mojang.brigadier.arguments;

public class IntegerArgumentType {
}
