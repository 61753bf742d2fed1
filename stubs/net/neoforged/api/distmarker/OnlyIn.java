// Stand-in for NeoForge's OnlyIn (no effect here).
package net.neoforged.api.distmarker;

public @interface OnlyIn { Dist value(); }
