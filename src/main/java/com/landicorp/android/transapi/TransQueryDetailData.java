/*
 * Holds the parsed result of a transaction-detail query: a total-packet count plus one record per
 * '#'-separated segment. Each record holds an amount, the last four card digits, a date-time and a
 * trace number. resolve builds the object from the reply text, and toString renders it as labelled
 * lines.
 */
package com.landicorp.android.transapi;

import com.landicorp.mpos.utils.Utils;

import java.util.ArrayList;

// 1|2|3|4|#
public class TransQueryDetailData {
	public String totalPacket = "0"; // 总包数
	public ArrayList<TransDetailData> transDetailDatas = new ArrayList<TransQueryDetailData.TransDetailData>();

	public static class TransDetailData {
		public String amount;// 交易金额
		public String lastforeCardNo; // 卡号后四位
		public String transDateTime; // 交易日期时间
		public String traceNo;// 流水号
	}

	@Override
	public String toString() {
		// With no records the result is an empty string, even when totalPacket is set; records are
		// numbered from 0.
		if (transDetailDatas.size() > 0) {
			StringBuffer sbBuffer = new StringBuffer();
			append(sbBuffer, "总包数", this.totalPacket);
			for (int i = 0; i < transDetailDatas.size(); i++) {
				append(sbBuffer, "记录", i + "条");
				append(sbBuffer, "交易金额", transDetailDatas.get(i).amount);
				append(sbBuffer, "卡号后四位", transDetailDatas.get(i).lastforeCardNo);
				append(sbBuffer, "交易日期时间", transDetailDatas.get(i).transDateTime);
				append(sbBuffer, "流水号", transDetailDatas.get(i).traceNo);
			}
			return sbBuffer.toString();

		}

		return "";
	}

	StringBuffer append(StringBuffer sbBuffer, String name, String x) {
		// Null or empty fields are skipped, so no label appears without a value.
		if (x != null && x.length() > 0) {
			sbBuffer.append(name + ":" + x + "\n");
		}
		return sbBuffer;

	}

	public static TransQueryDetailData resolve(String str) {
		TransQueryDetailData data = new TransQueryDetailData();
		// 总包数#交易金额|卡号后四位|交易日期时间|流水号#交易金额|卡号后四位|交易日期时间|流水号
		String[] strArray = str.split("\\#");
		if (strArray.length > 0) {
			data.totalPacket = strArray[0];
			for (int i = 1; i < strArray.length; i++) {
				// The pipe is escaped because split takes a regex, where a bare | would split
				// between every character.
				String[] strTemp = strArray[i].split("\\|");
				TransDetailData transDetailData = new TransDetailData();
				try {
					transDetailData.amount = Utils.resolvePrice(strTemp[0]);
					transDetailData.lastforeCardNo = (strTemp[1]);
					transDetailData.transDateTime = (strTemp[2]);
					transDetailData.traceNo = (strTemp[3]);
				} catch (Exception e) {
					e.printStackTrace();
				}
				data.transDetailDatas.add(transDetailData);
			}
			return data;
		} else {
			return data;
		}

	}

}
