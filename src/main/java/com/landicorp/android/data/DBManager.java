/*
 * Keeps one static FinalDb handle and uses it to save, list, update and delete ICTCUpData records.
 * init must run before any other method, or db is still null.
 */
package com.landicorp.android.data;

import android.content.Context;

import com.landicorp.android.packet.ISO8583PacketDef;
import com.landicorp.android.packet.PacketException;
import com.landicorp.android.transapi.ICTCUpData;
import com.landicorp.mpos.utils.Utils;

import java.util.List;

import net.tsz.afinal.FinalDb;

public class DBManager {

		private static FinalDb db;

		/**
		 * 初始化数据库连接
		 * 
		 * @param context
		 */
		public static void init(Context context) {

			if (db == null) {
				db = FinalDb.create(context);
			}
		}

		/**
		 * The record id is the hex string of the packed reversal packet, and its count starts at
		 * 0. If packing fails, the exception is printed and nothing is saved.
		 */
		public static void addICTCUpdata(ISO8583PacketDef reversePacket) {

			try {
				ICTCUpData u = new ICTCUpData();
				u.setCount(0);
				u.setId(Utils.bytes2HexString(reversePacket.getBytes()));
				db.save(u);
			} catch (PacketException e) {
				e.printStackTrace();
			}
			

		}

		public static List<ICTCUpData> getAllICTCUpdata() {
			return db.findAll(ICTCUpData.class);
		}

		/** 删除ICTCUpData */
		public static void removeICTCUpate(ICTCUpData u) {
			db.delete(u);
		}

		/** 更新ICTCUpate记录 */
		public static void modifyICTCUpate(ICTCUpData u) {
			db.update(u);
		}
	
}
