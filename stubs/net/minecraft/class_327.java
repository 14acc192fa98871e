// Stand-in for Minecraft 1.21's TextRenderer: class_332 draws with a fixed font, 6 px a character.
package net.minecraft;

public class class_327 {}
