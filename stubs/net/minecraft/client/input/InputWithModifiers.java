// Stand-in for the host (Minecraft): InputWithModifiers, only the members this mod calls.
package net.minecraft.client.input;

public interface InputWithModifiers {
}
