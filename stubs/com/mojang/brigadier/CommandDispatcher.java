// Stand-in for Brigadier's CommandDispatcher.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.ToIntFunction;

public class CommandDispatcher<S> {
    public final Map<String, ToIntFunction<S>> commands = new LinkedHashMap<>();

    public void register(LiteralArgumentBuilder<S> command) { commands.put(command.getLiteral(), command.getCommand()); }

    public int execute(String input, S source) {
        // Only an exact literal matches; Brigadier parses arguments and throws
        // CommandSyntaxException.
        if (!commands.containsKey(input)) throw new IllegalArgumentException("Unknown or incomplete command");
        return commands.get(input).applyAsInt(source);
    }
}
