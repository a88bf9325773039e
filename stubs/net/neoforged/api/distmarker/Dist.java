// Stand-in for NeoForge's Dist: a side, only what maanbuilds calls.
package net.neoforged.api.distmarker;

public enum Dist { CLIENT }
