/*
 * Reads and writes a label item stack and a facing direction kept under namespaced keys in the
 * custom_data component of shulker box item stacks and block entities. Each write takes a copy of
 * the compound, edits it and stores a new CUSTOM_DATA component; for block entities the whole
 * component map is rebuilt with a builder so that other components carry over. Labels are stored
 * as ItemStack.CODEC NBT through registry-aware ops built from a level's or server's registries.
 * The Old variants read an earlier key pair, which removeOldModIdData deletes. A missing key, a
 * null level or server, or a failed encode gives null or leaves the target unchanged.
 */
package com.alnotor.shulkerboxlabels.common.utils;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.Dynamic;
import com.mojang.serialization.DynamicOps;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ShulkerBoxBlockEntity;
import net.minecraft.resources.RegistryOps;
import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DataComponentUtils {

  /**
   * Earlier keys, only read and removed here; no write uses them.
   */
  public static final String LABEL_KEY_OLD = "labeled-shulker-boxes:label";
  public static final String FACING_KEY_OLD = "labeled-shulker-boxes:facing";

  /**
   * Current keys, used by every write in this class.
   */
  public static final String LABEL_KEY = "shulker-box-labels:label";
  public static final String FACING_KEY = "shulker-box-labels:facing";


  /**
   * Returns a copy, so edits reach the stack only when a caller sets the component again; an empty
   * compound when there is none lets callers put keys without a null check.
   */
  @NotNull
  private static CompoundTag getCustomDataCompound(ItemStack itemStack) {
    CustomData nbtComponent = itemStack.getOrDefault(DataComponents.CUSTOM_DATA, null);
    if (nbtComponent != null) {
      return nbtComponent.copyTag();
    } else {
      return new CompoundTag();
    }
  }

  @NotNull
  private static CompoundTag getCustomDataCompound(BlockEntity be) {
    CustomData nbtComponent = be.components().getOrDefault(DataComponents.CUSTOM_DATA, null);
    if (nbtComponent != null) {
      return nbtComponent.copyTag();
    } else {
      return new CompoundTag();
    }
  }

  @Nullable
  public static ItemStack getLabel(CompoundTag nbtCompound, HolderLookup.Provider wrapperLookup) {
    Tag itemStackNbtElement = nbtCompound.get(LABEL_KEY);
    if (itemStackNbtElement == null) {
      return null;
    }

    return decodeItemStack(itemStackNbtElement.asCompound().orElse(null), wrapperLookup);
  }
  @Nullable
  public static ItemStack getLabelOld(CompoundTag nbtCompound, HolderLookup.Provider wrapperLookup) {
    Tag itemStackNbtElement = nbtCompound.get(LABEL_KEY_OLD);
    if (itemStackNbtElement == null) {
      return null;
    }

    return decodeItemStack(itemStackNbtElement.asCompound().orElse(null), wrapperLookup);
  }

  @Nullable
  public static ItemStack getLabel(BlockEntity be, Level world) {
    if (world == null) {
      return null;
    }
    // Built from the level's registries so the codec can resolve the item and its components
    // inside the label.
    HolderLookup.Provider lookup = HolderLookup.Provider.create(world.registryAccess().listRegistries());
    CompoundTag nbtCompound = getCustomDataCompound(be);
    return getLabel(nbtCompound, lookup);
  }

  @Nullable
  public static ItemStack getLabelOld(BlockEntity be, Level world) {
    if (world == null) {
      return null;
    }
    HolderLookup.Provider lookup = HolderLookup.Provider.create(world.registryAccess().listRegistries());
    CompoundTag nbtCompound = getCustomDataCompound(be);
    return getLabelOld(nbtCompound, lookup);
  }

  @Nullable
  public static ItemStack getLabel(ItemStack itemStack, Level world) {
    if (world == null) {
      return null;
    }
    HolderLookup.Provider lookup = HolderLookup.Provider.create(world.registryAccess().listRegistries());
    CompoundTag nbtCompound = getCustomDataCompound(itemStack);
    return getLabel(nbtCompound, lookup);
  }

  @Nullable
  public static ItemStack getLabelOld(ItemStack itemStack, Level world) {
    if (world == null) {
      return null;
    }
    HolderLookup.Provider lookup = HolderLookup.Provider.create(world.registryAccess().listRegistries());
    CompoundTag nbtCompound = getCustomDataCompound(itemStack);
    return getLabelOld(nbtCompound, lookup);
  }

  public static void setLabel(BlockEntity be, ItemStack label, HolderLookup.Provider registries) {
    // Encoding happens before anything is written, so a failed encode leaves the block entity
    // untouched.
    Tag encoded = encodeItemStack(label, RegistryOps.create(NbtOps.INSTANCE, registries));
    if (encoded == null) {
      return;
    }

    CompoundTag customDataCompound = getCustomDataCompound(be);
    customDataCompound.put(DataComponentUtils.LABEL_KEY, encoded);
    // setComponents takes a full map, so the existing components are copied into the builder and
    // only CUSTOM_DATA is replaced.
    DataComponentMap map = be.components();
    DataComponentMap.Builder builder = DataComponentMap.builder();
    builder.addAll(map);
    builder.set(DataComponents.CUSTOM_DATA, CustomData.of(customDataCompound));
    be.setComponents(builder.build());
  }

    /**
     * Encodes through the server's registries, by way of encodeItemStack(ItemStack,
     * MinecraftServer).
     */
    public static void setLabel(ItemStack itemStack, ItemStack label, MinecraftServer server) {
        if (server == null) {
            return;
        }

        CompoundTag nbtCompound = getCustomDataCompound(itemStack);
        Tag encoded = encodeItemStack(label, server);
        if (encoded == null) {
            return;
        }

        nbtCompound.put(DataComponentUtils.LABEL_KEY, encoded);
        itemStack.set(DataComponents.CUSTOM_DATA, CustomData.of(nbtCompound));
    }

    public static void setLabel(ItemStack itemStack, ItemStack label, Level level) {
        if (level == null) {
            return;
        }

        HolderLookup.Provider lookup = HolderLookup.Provider.create(level.registryAccess().listRegistries());
        Tag encoded = encodeItemStack(label, RegistryOps.create(NbtOps.INSTANCE, lookup));
        if (encoded == null) {
            return;
        }

        CompoundTag nbtCompound = getCustomDataCompound(itemStack);
        nbtCompound.put(DataComponentUtils.LABEL_KEY, encoded);
        itemStack.set(DataComponents.CUSTOM_DATA, CustomData.of(nbtCompound));
    }

    /**
     * The other custom_data keys are kept; the component goes only when nothing is left.
     */
    public static void removeLabel(ItemStack itemStack) {
        CompoundTag nbtCompound = getCustomDataCompound(itemStack);
        nbtCompound.remove(DataComponentUtils.LABEL_KEY);

        // If the compound is now empty, remove the custom_data component
        if (!nbtCompound.isEmpty()) {
            itemStack.set(DataComponents.CUSTOM_DATA, CustomData.of(nbtCompound));
        } else {
            itemStack.remove(DataComponents.CUSTOM_DATA);
        }
    }

  @Nullable
  public static Direction getFacing(CompoundTag nbtCompound) {
    // getString returns an Optional here; an empty string is treated the same as a missing key.
    String facingString = nbtCompound.getString(DataComponentUtils.FACING_KEY).orElse(null);
    if (facingString != null && !facingString.isEmpty()) {
      // byName gives null for a name that is not a direction.
      return Direction.byName(facingString);
    } else {
      return null;
    }
  }
  @Nullable
  public static Direction getFacingOld(CompoundTag nbtCompound) {
    String facingString = nbtCompound.getString(DataComponentUtils.FACING_KEY_OLD).orElse(null);
    if (facingString != null && !facingString.isEmpty()) {
      return Direction.byName(facingString);
    } else {
      return null;
    }
  }

  @Nullable
  public static Direction getFacing(BlockEntity be) {
    CompoundTag nbtCompound = getCustomDataCompound(be);
    return getFacing(nbtCompound);
  }

  @Nullable
  public static Direction getFacingOld(BlockEntity be) {
    CompoundTag nbtCompound = getCustomDataCompound(be);
    return getFacingOld(nbtCompound);
  }

  public static void setFacing(BlockEntity be, Direction facing) {
    CompoundTag customDataCompound = getCustomDataCompound(be);
    // toString gives the direction's serialized name, such as "north", which byName reads back in
    // getFacing.
    customDataCompound.putString(DataComponentUtils.FACING_KEY, facing.toString());
    DataComponentMap map = be.components();
    DataComponentMap.Builder builder = DataComponentMap.builder();
    builder.addAll(map);
    builder.set(DataComponents.CUSTOM_DATA, CustomData.of(customDataCompound));
    be.setComponents(builder.build());
  }

    public static void setFacing(ItemStack itemStack, Direction facing) {
        CompoundTag nbtCompound = getCustomDataCompound(itemStack);
        nbtCompound.putString(DataComponentUtils.FACING_KEY, facing.toString());
        itemStack.set(DataComponents.CUSTOM_DATA, CustomData.of(nbtCompound));
    }

    /**
     * Mirrors removeLabel, dropping the whole component once the compound is empty.
     */
    public static void removeFacing(ItemStack itemStack) {
        CompoundTag nbtCompound = getCustomDataCompound(itemStack);
        nbtCompound.remove(DataComponentUtils.FACING_KEY);

        if (!nbtCompound.isEmpty()) {
            itemStack.set(DataComponents.CUSTOM_DATA, CustomData.of(nbtCompound));
        } else {
            itemStack.remove(DataComponents.CUSTOM_DATA);
        }
    }

    /**
     * Writes the compound back even when neither old key was present.
     */
    public static void removeOldModIdData(ShulkerBoxBlockEntity be)
    {
        CompoundTag customData = getCustomDataCompound(be);

        // No NBT data = nothing to do
        if (customData.isEmpty()) {
            return;
        }

        customData.remove(DataComponentUtils.LABEL_KEY_OLD);
        customData.remove(DataComponentUtils.FACING_KEY_OLD);

        DataComponentMap.Builder builder = DataComponentMap.builder();
        builder.addAll(be.components());
        builder.set(DataComponents.CUSTOM_DATA, CustomData.of(customData));
        be.setComponents(builder.build());
    }

  @Nullable
  public static ItemStack decodeItemStack(CompoundTag nbtCompound, HolderLookup.Provider registryLookup) {
    // Registry-aware ops let the codec resolve item and component ids through the given lookup.
    RegistryOps<Tag> ops = RegistryOps.create(NbtOps.INSTANCE, registryLookup);

    Dynamic<Tag> dynamic = new Dynamic<>(ops, nbtCompound);

    // decode returns the value paired with the unread input; only the value is kept, and a failed
    // decode becomes null.
    DataResult<Pair<ItemStack, Tag>> res = ItemStack.CODEC.decode(dynamic);

    Pair<ItemStack, Tag> pair = res.result().orElse(null);
    if (pair == null) {
      return null;
    }

    return pair.getFirst();
  }

    @Nullable
    public static Tag encodeItemStack(ItemStack itemStack, MinecraftServer server) {
        if (server == null) {
            return null;
        }

        HolderLookup.Provider lookup = HolderLookup.Provider.create(server.registryAccess().listRegistries());
        DynamicOps<Tag> ops = RegistryOps.create(NbtOps.INSTANCE, lookup);
        return encodeItemStack(itemStack, ops);
    }

  @Nullable
  public static Tag encodeItemStack(ItemStack itemStack, DynamicOps<Tag> ops) {
    // Encodes into a fresh empty compound as the prefix; a failed result becomes null.
    DataResult<Tag> result = ItemStack.CODEC.encode(itemStack, ops, new CompoundTag());
    return result.result().orElse(null);
  }
}
