// Stand-in for Minecraft's DirectionProperty.
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import net.minecraft.core.Direction;

public record DirectionProperty(String name, List<Direction> getPossibleValues) {
    public static DirectionProperty create(String name, Direction... values) { return new DirectionProperty(name, List.of(values)); }

    /**
     * Prints only the name, whereas Minecraft's property prints its name, class and values.
     */
    @Override
    public String toString() { return name; }
}
