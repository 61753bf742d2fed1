/*
 * Carries a label edit (block position, name, image file, resolution) from client to server.
 * STREAM_CODEC writes the four fields in order and rebuilds the record through its constructor,
 * and TYPE ties it to the labels_creator:save_label id. On the server, handle drops the payload
 * when there is no player or the check against the block's centre exceeds 64; otherwise it passes
 * the fields to apply if the block entity there is a LabelBlockEntity.
 */
package com.syneria.network;

import com.syneria.block.LabelBlockEntity;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_2586;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Sent from client → server when the player saves the label editor.
 */
public record SaveLabelPayload(
        class_2338 pos,
        String name,
        String imageFile,
        int resolution
) implements class_8710 {

    public static final class_8710.class_9154<SaveLabelPayload> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("labels_creator", "save_label"));

    /**
     * Codecs pair with accessors in the record's component order, so reordering either side breaks
     * decoding.
     */
    public static final class_9139<class_2540, SaveLabelPayload> STREAM_CODEC =
            class_9139.method_56905(
                    class_2338.field_48404,        SaveLabelPayload::pos,
                    class_9135.field_48554,        SaveLabelPayload::name,
                    class_9135.field_48554,        SaveLabelPayload::imageFile,
                    class_9135.field_48550,        SaveLabelPayload::resolution,
                    SaveLabelPayload::new
            );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() { return TYPE; }

    public static void handle(SaveLabelPayload payload, ServerPlayNetworking.Context context) {
        class_3222 player = context.player();
        if (player == null) return;

        // Range check – silently reject if player is too far
        if (player.method_5649(
                payload.pos().method_10263() + 0.5,
                payload.pos().method_10264() + 0.5,
                payload.pos().method_10260() + 0.5) > 64.0) return;

        class_2586 be = player.method_37908().method_8321(payload.pos());
        // Any other block entity, or none, means the request is ignored without a reply.
        if (be instanceof LabelBlockEntity label) {
            label.apply(payload.name(), payload.imageFile(), payload.resolution());
        }
    }
}
