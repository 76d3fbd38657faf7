// Stand-in for the host (Mojang's Brigadier library): CommandContext, only the members this mod calls.
package com.mojang.brigadier.context;

public class CommandContext<S> {
}
