// Stand-in for Scorched Guns' fire modes.
package top.ribs.scguns.common;

import net.minecraft.resources.Identifier;

public record FireMode(Identifier id) {
    public static final FireMode SEMI_AUTO = new FireMode(Identifier.fromNamespaceAndPath("scguns", "semi_auto"));
    public static final FireMode AUTOMATIC = new FireMode(Identifier.fromNamespaceAndPath("scguns", "automatic"));
    public static final FireMode BURST = new FireMode(Identifier.fromNamespaceAndPath("scguns", "burst"));
}
