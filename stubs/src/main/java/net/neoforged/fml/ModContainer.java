// Stand-in for FML's container of a loaded mod.
package net.neoforged.fml;

public class ModContainer {
}
