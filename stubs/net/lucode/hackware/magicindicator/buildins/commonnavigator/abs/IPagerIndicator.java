// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): indicator type; the app draws none (returns null).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerIndicator {
}
