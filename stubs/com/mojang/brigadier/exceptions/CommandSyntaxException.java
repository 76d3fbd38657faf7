// Stand-in for the host (Mojang's Brigadier library): CommandSyntaxException, only the members this mod calls.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
