// Stand-in for FML's client setup event: queues work.
package net.neoforged.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import net.neoforged.bus.api.Event;

public class FMLClientSetupEvent extends Event {
    public final List<Runnable> queued = new ArrayList<>();

    /**
     * Work waits in queued, but FML runs it after dispatch.
     */
    public CompletableFuture<Void> enqueueWork(Runnable work) {
        CompletableFuture<Void> done = new CompletableFuture<>();
        queued.add(() -> { work.run(); done.complete(null); });
        return done;
    }
}
