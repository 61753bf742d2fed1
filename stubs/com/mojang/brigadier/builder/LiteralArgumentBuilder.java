// Stand-in for Brigadier's LiteralArgumentBuilder.
package com.mojang.brigadier.builder;

import java.util.function.ToIntFunction;

public class LiteralArgumentBuilder<S> {
    private final String literal;
    private ToIntFunction<S> command;

    private LiteralArgumentBuilder(String literal) { this.literal = literal; }
    public static <S> LiteralArgumentBuilder<S> literal(String name) { return new LiteralArgumentBuilder<>(name); }
    public String getLiteral() { return literal; }
    public ToIntFunction<S> getCommand() { return command; }

    /**
     * Takes a function of the source, where Brigadier's executes takes a Command that is given a
     * CommandContext.
     */
    public LiteralArgumentBuilder<S> executes(ToIntFunction<S> command) {
        this.command = command;
        return this;
    }
}
