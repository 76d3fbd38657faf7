package com.alnotor.shulkerboxlabels.utils;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.Dynamic;
import com.mojang.serialization.DynamicOps;

import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2509;
import net.minecraft.class_2520;
import net.minecraft.class_2586;
import net.minecraft.class_2627;
import net.minecraft.class_6903;
import net.minecraft.class_7225;
import net.minecraft.class_9279;
import net.minecraft.class_9323;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Reads and writes a label item and a facing inside the custom data component of item stacks and
 * block entities. The old keys are still read so existing data can be found and removed.
 */
public class DataComponentUtils {

  public static final String LABEL_KEY_OLD = "labeled-shulker-boxes:label";
  public static final String FACING_KEY_OLD = "labeled-shulker-boxes:facing";

  public static final String LABEL_KEY = "shulker-box-labels:label";
  public static final String FACING_KEY = "shulker-box-labels:facing";


  /**
   * Never returns null. Missing custom data gives a fresh empty compound. The setters always write
   * the edited compound back as a new component.
   */
  @NotNull
  private static class_2487 getCustomDataCompound(class_1799 itemStack) {
    class_9279 nbtComponent = itemStack.method_58695(class_9334.field_49628, null);
    if (nbtComponent != null) {
      return nbtComponent.method_57461();
    } else {
      return new class_2487();
    }
  }

  @NotNull
  private static class_2487 getCustomDataCompound(class_2586 be) {
    class_9279 nbtComponent = be.method_58693().method_58695(class_9334.field_49628, null);
    if (nbtComponent != null) {
      return nbtComponent.method_57461();
    } else {
      return new class_2487();
    }
  }

  @Nullable
  public static class_1799 getLabel(class_2487 nbtCompound, class_7225.class_7874 wrapperLookup) {
    class_2520 itemStackNbtElement = nbtCompound.method_10580(LABEL_KEY);
    if (itemStackNbtElement == null) {
      return null;
    }

    // Returns null when the key is absent or the stored stack fails to decode.
    return decodeItemStack(itemStackNbtElement.method_68571().orElse(null), wrapperLookup);
  }
  @Nullable
  public static class_1799 getLabelOld(class_2487 nbtCompound, class_7225.class_7874 wrapperLookup) {
    class_2520 itemStackNbtElement = nbtCompound.method_10580(LABEL_KEY_OLD);
    if (itemStackNbtElement == null) {
      return null;
    }

    return decodeItemStack(itemStackNbtElement.method_68571().orElse(null), wrapperLookup);
  }

  @Nullable
  public static class_1799 getLabel(class_2586 be, class_1937 world) {
    if (world == null) {
      return null;
    }
    // Uses the world's registries so item references inside the stored label can be resolved.
    class_7225.class_7874 lookup = class_7225.class_7874.method_46761(world.method_30349().method_62678());
    class_2487 nbtCompound = getCustomDataCompound(be);
    return getLabel(nbtCompound, lookup);
  }

  @Nullable
  public static class_1799 getLabelOld(class_2586 be, class_1937 world) {
    if (world == null) {
      return null;
    }
    class_7225.class_7874 lookup = class_7225.class_7874.method_46761(world.method_30349().method_62678());
    class_2487 nbtCompound = getCustomDataCompound(be);
    return getLabelOld(nbtCompound, lookup);
  }

  @Nullable
  public static class_1799 getLabel(class_1799 itemStack, class_1937 world) {
    if (world == null) {
      return null;
    }
    class_7225.class_7874 lookup = class_7225.class_7874.method_46761(world.method_30349().method_62678());
    class_2487 nbtCompound = getCustomDataCompound(itemStack);
    return getLabel(nbtCompound, lookup);
  }

  @Nullable
  public static class_1799 getLabelOld(class_1799 itemStack, class_1937 world) {
    if (world == null) {
      return null;
    }
    class_7225.class_7874 lookup = class_7225.class_7874.method_46761(world.method_30349().method_62678());
    class_2487 nbtCompound = getCustomDataCompound(itemStack);
    return getLabelOld(nbtCompound, lookup);
  }

  public static void setLabel(class_2586 be, class_1799 label, class_7225.class_7874 registries) {
    // If encoding fails, the block entity is left unchanged.
    class_2520 encoded = encodeItemStack(label, class_6903.method_46632(class_2509.field_11560, registries));
    if (encoded == null) {
      return;
    }

    class_2487 customDataCompound = getCustomDataCompound(be);
    customDataCompound.method_10566(DataComponentUtils.LABEL_KEY, encoded);
    // The component map is rebuilt from the existing one, with only custom data replaced, so every
    // other component is kept.
    class_9323 map = be.method_58693();
    class_9323.class_9324 builder = class_9323.method_57827();
    builder.method_57839(map);
    builder.method_57840(class_9334.field_49628, class_9279.method_57456(customDataCompound));
    be.method_58684(builder.method_57838());
  }

    public static void setLabel(class_1799 itemStack, class_1799 label, MinecraftServer server) {
        if (server == null) {
            return;
        }

        class_2487 nbtCompound = getCustomDataCompound(itemStack);
        // With no server, or if encoding fails, the stack is left unchanged.
        class_2520 encoded = encodeItemStack(label, server);
        if (encoded == null) {
            return;
        }

        nbtCompound.method_10566(DataComponentUtils.LABEL_KEY, encoded);
        itemStack.method_57379(class_9334.field_49628, class_9279.method_57456(nbtCompound));
    }

    public static void removeLabel(class_1799 itemStack) {
        class_2487 nbtCompound = getCustomDataCompound(itemStack);
        nbtCompound.method_10551(DataComponentUtils.LABEL_KEY);

        // If the compound is now empty, remove the custom_data component
        if (!nbtCompound.method_33133()) {
            itemStack.method_57379(class_9334.field_49628, class_9279.method_57456(nbtCompound));
        } else {
            itemStack.method_57381(class_9334.field_49628);
        }
    }

  @Nullable
  public static class_2350 getFacing(class_2487 nbtCompound) {
    // An absent or empty facing string gives null.
    String facingString = nbtCompound.method_10558(DataComponentUtils.FACING_KEY).orElse(null);
    if (facingString != null && !facingString.isEmpty()) {
      return class_2350.method_10168(facingString);
    } else {
      return null;
    }
  }
  @Nullable
  public static class_2350 getFacingOld(class_2487 nbtCompound) {
    String facingString = nbtCompound.method_10558(DataComponentUtils.FACING_KEY_OLD).orElse(null);
    if (facingString != null && !facingString.isEmpty()) {
      return class_2350.method_10168(facingString);
    } else {
      return null;
    }
  }

  @Nullable
  public static class_2350 getFacing(class_2586 be) {
    class_2487 nbtCompound = getCustomDataCompound(be);
    return getFacing(nbtCompound);
  }

  @Nullable
  public static class_2350 getFacingOld(class_2586 be) {
    class_2487 nbtCompound = getCustomDataCompound(be);
    return getFacingOld(nbtCompound);
  }

  public static void setFacing(class_2586 be, class_2350 facing) {
    class_2487 customDataCompound = getCustomDataCompound(be);
    // Stored under its string form, which getFacing reads back by name.
    customDataCompound.method_10582(DataComponentUtils.FACING_KEY, facing.toString());
    class_9323 map = be.method_58693();
    class_9323.class_9324 builder = class_9323.method_57827();
    builder.method_57839(map);
    builder.method_57840(class_9334.field_49628, class_9279.method_57456(customDataCompound));
    be.method_58684(builder.method_57838());
  }

    public static void removeFacing(class_1799 itemStack) {
        class_2487 nbtCompound = getCustomDataCompound(itemStack);
        nbtCompound.method_10551(DataComponentUtils.FACING_KEY);

        if (!nbtCompound.method_33133()) {
            itemStack.method_57379(class_9334.field_49628, class_9279.method_57456(nbtCompound));
        } else {
            itemStack.method_57381(class_9334.field_49628);
        }
    }

    /**
     * Removes only the old keys. New keys and any other custom data stay.
     */
    public static void removeOldModIdData(class_2627 be)
    {
        class_2487 customData = getCustomDataCompound(be);

        // No NBT data = nothing to do
        if (customData.method_33133()) {
            return;
        }

        customData.method_10551(DataComponentUtils.LABEL_KEY_OLD);
        customData.method_10551(DataComponentUtils.FACING_KEY_OLD);

        class_9323.class_9324 builder = class_9323.method_57827();
        builder.method_57839(be.method_58693());
        builder.method_57840(class_9334.field_49628, class_9279.method_57456(customData));
        be.method_58684(builder.method_57838());
    }

  @Nullable
  public static class_1799 decodeItemStack(class_2487 nbtCompound, class_7225.class_7874 registryLookup) {
    class_6903<class_2520> ops = class_6903.method_46632(class_2509.field_11560, registryLookup);

    // Wraps the compound with registry-aware NBT ops for the item stack codec.
    Dynamic<class_2520> dynamic = new Dynamic(ops, nbtCompound);

    DataResult<Pair<class_1799, class_2520>> res = class_1799.field_24671.decode(dynamic);

    // The decode remainder is discarded, and any decode error gives null.
    Pair<class_1799, class_2520> pair = res.result().orElse(null);
    if (pair == null) {
      return null;
    }

    return pair.getFirst();
  }

    @Nullable
    public static class_2520 encodeItemStack(class_1799 itemStack, MinecraftServer server) {
        if (server == null) {
            return null;
        }

        class_7225.class_7874 lookup = class_7225.class_7874.method_46761(server.method_30611().method_62678());
        DynamicOps<class_2520> ops = class_6903.method_46632(class_2509.field_11560, lookup);
        return encodeItemStack(itemStack, ops);
    }

  @Nullable
  public static class_2520 encodeItemStack(class_1799 itemStack, DynamicOps<class_2520> ops) {
    // Encodes on top of a fresh empty compound. Any encode error gives null.
    DataResult<class_2520> result = class_1799.field_24671.encode(itemStack, ops, new class_2487());
    return result.result().orElse(null);
  }
}
