// Stand-in for the host (NeoForge FML's API): marks a mod's entry class, built by the loader at start.
package net.neoforged.fml.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.neoforged.api.distmarker.Dist;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Mod {
    /** The mod id, as in META-INF/neoforge.mods.toml. */
    String value();

    /** The sides on which the loader builds this class. */
    Dist[] dist() default {Dist.CLIENT, Dist.DEDICATED_SERVER};
}
