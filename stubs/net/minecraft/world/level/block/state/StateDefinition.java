// Stand-in for Minecraft's StateDefinition.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

public record StateDefinition<O, S>(S any) {
    public static class Builder<O, S> {
        public final Map<DirectionProperty, Direction> values = new LinkedHashMap<>();

        public Builder<O, S> add(DirectionProperty... properties) {
            // Duplicates overwrite here, but Minecraft's builder rejects them.
            for (DirectionProperty p : properties) values.put(p, p.getPossibleValues().get(0));
            return this;
        }
    }
}
