/*
 * Builds, once when the class is first initialized, a client-side lookup from class_1792 items to
 * CustomItemTransformations settings, and serves it through getItemTransformation. The static
 * initializer chains builder calls on fresh instances. It files each result in one of two ways:
 * item() stores it under a single item constant, and block() stores it under every class_1747 in
 * class_7923.field_41178 whose method_7711() object is an instance of a given class_2248 subtype.
 * Because block() scans the registry only at that moment, entries must already be registered when
 * this class loads. Later puts replace earlier ones, so the order of the calls decides which
 * settings an item ends up with.
 */
package com.alnotor.shulkerboxlabels.custom_transformations;

import java.util.HashMap;

import com.alnotor.shulkerboxlabels.custom_transformations.CustomItemTransformations.Perspective;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10322;
import net.minecraft.class_11198;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_2199;
import net.minecraft.class_2213;
import net.minecraft.class_2215;
import net.minecraft.class_2231;
import net.minecraft.class_2244;
import net.minecraft.class_2248;
import net.minecraft.class_2266;
import net.minecraft.class_2269;
import net.minecraft.class_2279;
import net.minecraft.class_2283;
import net.minecraft.class_2289;
import net.minecraft.class_2309;
import net.minecraft.class_2328;
import net.minecraft.class_2331;
import net.minecraft.class_2333;
import net.minecraft.class_2344;
import net.minecraft.class_2349;
import net.minecraft.class_2350;
import net.minecraft.class_2354;
import net.minecraft.class_2369;
import net.minecraft.class_2482;
import net.minecraft.class_2484;
import net.minecraft.class_2492;
import net.minecraft.class_2510;
import net.minecraft.class_2518;
import net.minecraft.class_2533;
import net.minecraft.class_2544;
import net.minecraft.class_2577;
import net.minecraft.class_3713;
import net.minecraft.class_3715;
import net.minecraft.class_3718;
import net.minecraft.class_3736;
import net.minecraft.class_3962;
import net.minecraft.class_4622;
import net.minecraft.class_4739;
import net.minecraft.class_5551;
import net.minecraft.class_5554;
import net.minecraft.class_5703;
import net.minecraft.class_5800;
import net.minecraft.class_5801;
import net.minecraft.class_5808;
import net.minecraft.class_5809;
import net.minecraft.class_7117;
import net.minecraft.class_7268;
import net.minecraft.class_7923;
import net.minecraft.class_8168;
import net.minecraft.class_9366;

@Environment(EnvType.CLIENT)
public class CustomItemTransformationMap {
	/**
	 * Filled by the static initializer through item() and block(); a key with no entry falls back
	 * to a default instance in getItemTransformation.
	 */
	public static final HashMap<class_1792, CustomItemTransformations> ITEM_TRANSFORMATIONS = new HashMap<>();

	static {
		// General purpose transformations:
		// Block.
		block(class_2510.class, transformations().treatAsBlock());

		// Each of these only sets treatAsBlock, so every translation, rotation and scale stays at
		// 0 and dynamic offset calculation stays on.
		block(class_2482.class, transformations().treatAsBlock());
		block(class_2577.class, transformations().treatAsBlock());
		block(class_5551.class, transformations().treatAsBlock());

		block(class_2492.class, transformations().treatAsBlock());
		block(class_4739.class, transformations().treatAsBlock());
		block(class_2344.class, transformations().treatAsBlock());
		block(class_2266.class, transformations().treatAsBlock());
		block(class_5800.class, transformations().treatAsBlock());
		block(class_7117.class, transformations().treatAsBlock());
		block(class_10322.class, transformations().treatAsBlock());
		block(class_7268.class, transformations().treatAsBlock());
		block(class_2331.class, transformations().treatAsBlock());
		block(class_2333.class, transformations().treatAsBlock());
		block(class_4622.class, transformations().treatAsBlock());
		block(class_3962.class, transformations().treatAsBlock());
		block(class_2369.class, transformations().treatAsBlock());

		// Center position:
		block(class_5554.class, transformations().treatAsBlock().disableDynamicBlockOffsetCalculation());
		// A null perspective writes the value to all three perspectives, here 1/32 = 0.03125 along
		// field_11051.
		block(class_2544.class, transformations()
				.treatAsBlock()
				.translation(class_2350.class_2351.field_11051, null, 1.0f / 32));
		// The GUI call comes after the null call, so GUI ends at 0.28125 while FirstPersonHands
		// and World keep 0.1875. In the reverse order, the null call would overwrite the GUI value
		// with 0.1875.
		block(class_2533.class, transformations()
				.treatAsBlock()
				.disableDynamicBlockOffsetCalculation()
				.rotation(class_2350.class_2351.field_11048, null, 90)
				.translation(class_2350.class_2351.field_11051, null, 0.1875f)
				.translation(class_2350.class_2351.field_11051, CustomItemTransformations.Perspective.GUI, 0.28125f)
		);
		// Offsets of 1/16 = 0.0625 on both field_11052 and field_11051 for every perspective, plus
		// a 90 rotation about field_11048.
		block(class_5801.class, transformations()
				.treatAsBlock()
				.translation(class_2350.class_2351.field_11052, null, 1.0f / 16)
				.translation(class_2350.class_2351.field_11051, null, 1.0f / 16)
				.rotation(class_2350.class_2351.field_11048, null, 90)
		);
		block(class_5808.class, transformations()
				.treatAsBlock()
				.rotation(class_2350.class_2351.field_11048, null, 90)
		);
		// Only World and GUI scales are set, so FirstPersonHands keeps the initial scale of 0.
		block(class_2354.class, transformations()
				.treatAsBlock()
				.disableDynamicBlockOffsetCalculation()
				.scale(Perspective.World, 0.375f)
				.scale(Perspective.GUI, 0.53125f)
		);
		// The rotation about field_11048 is set for FirstPersonHands only, so GUI and World keep a
		// rotation of 0.
		block(class_2199.class, transformations()
				.treatAsBlock()
				.disableDynamicBlockOffsetCalculation()
				.rotation(class_2350.class_2351.field_11048, Perspective.FirstPersonHands, 20.0f)
				.translation(class_2350.class_2351.field_11051, null, -3.0f / 64)
				.translation(class_2350.class_2351.field_11051, Perspective.FirstPersonHands, -3.0f / 64)
		);
		block(class_2328.class, transformations()
				.treatAsBlock()
				.disableDynamicBlockOffsetCalculation()
				.rotation(class_2350.class_2351.field_11048, null, 90)
				.translation(class_2350.class_2351.field_11051, null, 1.0f / 16)
		);
		block(class_2231.class, transformations()
				.treatAsBlock()
				.disableDynamicBlockOffsetCalculation()
				.translation(class_2350.class_2351.field_11051, null, -3.0f / 16)
				.translation(class_2350.class_2351.field_11051, Perspective.GUI, -1.0f / 4)
		);
		// Built with the constructor directly, which gives the same fresh instance that
		// transformations() returns.
		block(class_2349.class, new CustomItemTransformations()
				.treatAsBlock()
				.disableDynamicBlockOffsetCalculation()
				.translation(class_2350.class_2351.field_11052, null, -5.0f / 64));

		// There is no treatAsBlock call here, so isTreatAsBlock() stays false for these items even
		// though they are registered through block().
		block(class_2244.class, transformations()
				.translation(class_2350.class_2351.field_11051, null, -1.0f / 16)
		);
		block(class_3736.class, transformations()
				.treatAsBlock()
				.rotation(class_2350.class_2351.field_11048, null, 90)
				.translation(class_2350.class_2351.field_11051, Perspective.FirstPersonHands, 3.0f / 32)
		);
		// The hand-specific calls follow the null call, so field_11051 ends at 1/64 for
		// FirstPersonHands and at -3/32 (-0.09375) elsewhere. The 45.0f rotation applies to hands
		// only, and treatAsBlock stays false.
		block(class_2484.class, transformations()
				.disableDynamicBlockOffsetCalculation()
				.translation(class_2350.class_2351.field_11051, null, -3.0f / 32)
				.translation(class_2350.class_2351.field_11051, Perspective.FirstPersonHands, 1.0f / 64)
				.rotation(class_2350.class_2351.field_11048, Perspective.FirstPersonHands, 45.0f)
		);
		// The field_11052 translation ends at -7/32 (-0.21875) for GUI and at -5/32 (-0.15625) for
		// the other two perspectives. Scale is 0.375 in World and GUI and 0 for hands.
		block(class_2215.class, transformations()
				.treatAsBlock()
				.disableDynamicBlockOffsetCalculation()
				.scale(Perspective.World, 0.375f)
				.scale(Perspective.GUI, 0.375f)
				.translation(class_2350.class_2351.field_11052, null, -5.0f / 32)
				.translation(class_2350.class_2351.field_11052, Perspective.GUI, -7.0f / 32)
		);
		block(class_3718.class, transformations()
				.treatAsBlock()
				.disableDynamicBlockOffsetCalculation()
				.translation(class_2350.class_2351.field_11051, null, 1.0f / 64)
				.rotation(class_2350.class_2351.field_11048, null, 90)
		);
		// The field_11051 translation ends at three values: 1/8 for World, 3/16 for GUI and 9/32
		// for FirstPersonHands, since each specific call overrides the null default.
		block(class_3715.class, transformations()
				.treatAsBlock()
				.translation(class_2350.class_2351.field_11051, null, 1.0f / 8)
				.translation(class_2350.class_2351.field_11051, Perspective.GUI, 3.0f / 16)
				.translation(class_2350.class_2351.field_11051, Perspective.FirstPersonHands, 9.0f / 32)
				.rotation(class_2350.class_2351.field_11048, Perspective.FirstPersonHands, 45.0f)
		);
		block(class_2309.class, transformations()
				.treatAsBlock()
				.disableDynamicBlockOffsetCalculation()
				.translation(class_2350.class_2351.field_11051, null, 1.0f / 8)
				.rotation(class_2350.class_2351.field_11048, null, 90)
		);
		block(class_5703.class, transformations()
				.treatAsBlock()
				.disableDynamicBlockOffsetCalculation()
				.translation(class_2350.class_2351.field_11051, null, 1.0f / 16)
				.rotation(class_2350.class_2351.field_11048, null, 90)
		);
		block(class_9366.class, transformations()
				.disableDynamicBlockOffsetCalculation()
				.translation(class_2350.class_2351.field_11051, null, -3.0f / 32)
		);
		block(class_8168.class, transformations()
				.disableDynamicBlockOffsetCalculation()
				.treatAsBlock()
				.rotation(class_2350.class_2351.field_11048, null, 90)
				.translation(class_2350.class_2351.field_11051, null, -5.0f / 32));
		block(class_2283.class, transformations()
				.treatAsBlock()
				.translation(class_2350.class_2351.field_11051, null, -1.0f / 32)
		);
		block(class_2279.class, transformations()
				.treatAsBlock()
				.translation(class_2350.class_2351.field_11051, null, -1.0f / 32)
		);
		block(class_2289.class, transformations()
				.treatAsBlock()
				.disableDynamicBlockOffsetCalculation()
				.translation(class_2350.class_2351.field_11051, null, -9.0f / 64)
		);
		block(class_3713.class, transformations()
				.treatAsBlock()
				.translation(class_2350.class_2351.field_11051, null, -1.0f / 32)
				.rotation(class_2350.class_2351.field_11048, null, 90)
				.translation(class_2350.class_2351.field_11051, null, 0.25f)
		);

		// Scaling:
		block(class_2518.class, transformations()
				.treatAsBlock()
				.scale(null, 0.375f)
				.scale(Perspective.GUI, 0.4375f));
		// Calling scale(null, ...) before scale(GUI, ...) leaves 0.375 for World and
		// FirstPersonHands and 0.4375 for GUI.
		block(class_2213.class, transformations()
				.treatAsBlock()
				.disableDynamicBlockOffsetCalculation()
				.scale(null, 0.375f)
				.scale(Perspective.GUI, 0.4375f));

		// Misc:
		block(class_5809.class, transformations()
				.treatAsBlock()
				.disableDynamicBlockOffsetCalculation()
				.rotation(class_2350.class_2351.field_11048, null, -90)
				.translation(class_2350.class_2351.field_11051, null, 0.25f)
				.translation(class_2350.class_2351.field_11051, Perspective.GUI, 23.0f / 64));
		// A GUI scale of 1.0f after the 0.75f default keeps GUI at full size while hands and World
		// are scaled to 0.75.
		block(class_2269.class, transformations()
				.treatAsBlock()
				.disableDynamicBlockOffsetCalculation()
				.scale(null, 0.75f)
				.scale(Perspective.GUI, 1.0f)
				.rotation(class_2350.class_2351.field_11048, null, 90)
				.translation(class_2350.class_2351.field_11051, null, -1.0f / 16)
		);
		// The zero GUI calls reset what the null calls wrote, but for GUI only. The field_11051
		// translation and the field_11048 rotation become 0 there, and GUI instead gets a 0.09375
		// offset on field_11052.
		block(class_11198.class, transformations()
				.treatAsBlock()
				.translation(class_2350.class_2351.field_11051, null, 23.0f / 64)
				.rotation(class_2350.class_2351.field_11048, null, 90)
				.translation(class_2350.class_2351.field_11051, Perspective.GUI, 0f)
				.translation(class_2350.class_2351.field_11052, Perspective.GUI, 0.09375f)
				.rotation(class_2350.class_2351.field_11048, Perspective.GUI, 0f)
		);
		// Items:

		item(class_1802.field_8712, transformations()
				.rotation(class_2350.class_2351.field_11048, null, 90)
				.translation(class_2350.class_2351.field_11052, null, 13.0f / 64)
				.translation(class_2350.class_2351.field_11051, null, -2.0f / 64)
				.scale(Perspective.GUI, 0.5625f)
		);
		// item() registers one item constant, unlike block(), which can match many items.
		item(class_1802.field_8749, transformations()
				.treatAsBlock()
				.disableDynamicBlockOffsetCalculation()
				.translation(class_2350.class_2351.field_11051, null, -14.0f / 64)
				.translation(class_2350.class_2351.field_11051, Perspective.GUI, -18.0f / 64)
		);
		// Without treatAsBlock, isTreatAsBlock() is false here. Scale is 0.75 except GUI, which is
		// 1.
		item(class_1802.field_8255, transformations()
				.disableDynamicBlockOffsetCalculation()
				.scale(null, 0.75f)
				.scale(Perspective.GUI, 1f)
				.translation(class_2350.class_2351.field_11051, null, -3.0f / 64)
		);
	}

	/**
	 * Gives each entry its own instance; reusing one across calls would let later builder calls
	 * alter earlier entries.
	 */
	private static CustomItemTransformations transformations() {
		return new CustomItemTransformations();
	}

	/**
	 * put replaces any entry already stored for the item, including one added by an earlier
	 * block() call.
	 */
	private static void item(class_1792 item, CustomItemTransformations transformation) {
		ITEM_TRANSFORMATIONS.put(item, transformation);
	}

	// Registers the transformation for every registered block item whose block is of the given type.
	private static void block(Class<? extends class_2248> type, CustomItemTransformations transformation) {
		// Every matched item receives this same instance, so mutating it through one key changes
		// all of them. isAssignableFrom also matches subclasses of type, so an item can be matched
		// by several block() calls and keeps the last one made.
		class_7923
				.field_41178
				.method_10220()
				.filter(item -> item instanceof class_1747)
				.map(item -> (class_1747) item)
				.filter(blockItem -> type.isAssignableFrom(blockItem.method_7711().getClass()))
				.forEach(blockItem -> ITEM_TRANSFORMATIONS.put(blockItem, transformation));
	}

	/**
	 * A missing key gets a new default object on each call: dynamic offset on, treatAsBlock off,
	 * and every translation, rotation and scale at 0. That default is not stored in the map.
	 */
	public static CustomItemTransformations getItemTransformation(class_1792 key) {
		return ITEM_TRANSFORMATIONS.getOrDefault(key, new CustomItemTransformations());
	}
}
