// Stand-in for the host (Minecraft): SpriteId, only the members this mod calls.
package net.minecraft.client.resources.model.sprite;

public record SpriteId() {
}
