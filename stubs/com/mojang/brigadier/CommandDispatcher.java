// Stand-in for the host (Mojang's Brigadier library): CommandDispatcher, only the members this mod calls.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Commands of literal words separated by spaces.
 */
public class CommandDispatcher<S> {
    private final Map<String, LiteralArgumentBuilder<S>> roots = new LinkedHashMap<>();

    public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) {
        // Registering the same literal again replaces it here; Brigadier merges the children and
        // returns the built node.
        roots.put(command.getLiteral(), command);
        return command;
    }

    /**
     * Runs the command written in input (without its leading slash).
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, LiteralArgumentBuilder<S>> candidates = roots;
        LiteralArgumentBuilder<S> node = null;
        int position = 0;
        for (String word : input.trim().split(" +")) {
            LiteralArgumentBuilder<S> next = candidates.get(word);
            if (next == null) {
                throw new CommandSyntaxException(node == null
                        ? "Unknown or incomplete command, see below for error at position " + position + ": <--[HERE]"
                        : "Incorrect argument for command at position " + position + ": " + input.substring(0, position) + "<--[HERE]");
            }
            node = next;
            candidates = next.getChildren();
            position += word.length() + 1;
        }
        if (node == null || node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command, see below for error at position " + input.length() + ": " + input + "<--[HERE]");
        }
        // The context carries nothing, unlike Brigadier's, which holds the source.
        return node.getCommand().run(new CommandContext<>());
    }
}
