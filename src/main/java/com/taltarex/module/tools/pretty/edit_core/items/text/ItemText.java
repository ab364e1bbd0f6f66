package com.taltarex.module.tools.pretty.edit_core.items.text;

/**
 * 画布上的一段文字
 */
public class ItemText {
}
