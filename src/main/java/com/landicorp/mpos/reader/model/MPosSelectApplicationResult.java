/*
 * Plain holder for the chosen application's AID and label, both null until set.
 */
package com.landicorp.mpos.reader.model;

/**
 * 应用选择的结果: 选中的AID及其标签
 */
public class MPosSelectApplicationResult {
	private String aid;
	private String label;

	public String getAid() {
		return aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}
}
