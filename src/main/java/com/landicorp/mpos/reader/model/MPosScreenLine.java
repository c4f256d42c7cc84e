/*
 * Immutable: values are set only through the constructor; nothing here checks the line range or a
 * null text.
 */
package com.landicorp.mpos.reader.model;

/**
 * 刷卡器屏幕上的一行: 行号(从1起), 对齐方式, 文字
 */
public class MPosScreenLine {
	public enum AlignPosition {
		LEFT, MID, RIGHT
	}

	private int line;
	private AlignPosition align;
	private String text;

	public MPosScreenLine(int line, AlignPosition align, String text) {
		this.line = line;
		this.align = align;
		this.text = text;
	}

	public int getLine() {
		return line;
	}

	public AlignPosition getAlign() {
		return align;
	}

	public String getText() {
		return text;
	}
}
