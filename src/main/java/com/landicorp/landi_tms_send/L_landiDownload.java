/*
 * Downloads files to a device over a connected Bluetooth socket, using a framed protocol in which
 * each frame must be acknowledged before the next one is sent. ExchangeThread reads raw bytes and
 * passes them to UnpackDataThread. There, UnPackBluetoothFrame rebuilds frames (STX, type, 16-bit
 * number, 16-bit length, data, XOR LRC, ETX) and posts each one to CtrlThread, and the timer tasks
 * post ACK and data timeouts to the same handler. CtrlThread changes the shared link state under
 * mSendingLock: it acknowledges incoming data, resends after a NAK, a wrong ACK or a timeout, and
 * wakes the waiting sender. downLoad and downLoadSingleFile run on the caller's thread. Each step
 * goes through downloadSendData, then waits on mDownLoadCondition until CtrlThread stores the
 * outcome in mDownloadState.
 */
package com.landicorp.landi_tms_send;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothSocket;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.landicorp.liu.comm.api.DownloadCallback;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The constructor starts the threads and expects a socket that is already connected. Only one
 * downLoad may run at a time, guarded by downloadFlag. downloadEnd stops the timers, loopers and
 * socket when the work is over.
 */
public class L_landiDownload {
	// 链路层版本号
	private static final String VERSION = "1.1.2.0410";
	private static final String DEBUG_TAG = "landiDownload";
	// 最大重发次数
	private static final int REPEAT_TIMES_MAX = 3;

	/**
	 * Start and end bytes of every frame. The parser checks both, but neither one takes part in
	 * the LRC.
	 */
	private static final byte STX = 0x02;

	private static final byte ETX = 0x03;
	private static final byte ETB = 0x17;

	// 设备当前状态
	private static final int STATE_DISCONNECT = 0;
	/**
	 * Link states held in mDeviceState, which CtrlThread switches on to decide what a frame or an
	 * error means. downloadSendData sets SENDING. A matching ACK sets RECVING, as does a frame
	 * arriving while CONNECTED. resetSendVar returns the link to CONNECTED.
	 */
	private static final int STATE_CONNECTING = 1;
	private static final int STATE_CONNECTED = 2;
	private static final int STATE_SENDING = 3;
	private static final int STATE_RECVING = 4; // 接收数据状态
	private static final int STATE_CANCEL = 5;
	private static final int STATE_CLOSING = 6;
	// 打开/关闭状态，主要用于多线程操作
	private boolean mOpenState;

	// 解包线程消息：收到数据
	public static final int MESSAGE_READ = 2;

	// 底层帧解包状态定义
	private enum FrameState {
		/**
		 * One state per field, in wire order. The parser walks through them and goes back to STX
		 * once ETX has been read.
		 */
		STX, FRAMETYPE, FRAMENUMBER_HI, FRAMENUMBER_LO, FRAMELENGTH_HI, FRAMELENGTH_LO, FRAMEDATA, FRAMELRC, FRAMEETX
	};

	// 底层帧解包出错类型定义
	public static final int FRAME_STX_ERROR = -1; // 帧起始符错误
	/**
	 * These codes are stored in the L_FrameParseException. CtrlThread only receives arg1 7 for any
	 * parse failure and never sees the specific type.
	 */
	public static final int FRAME_LENGTH_ERROR = -2; // 帧长度错误
	public static final int FRAME_TYPE_ERROR = -3; // 帧类型错误
	public static final int FRAME_LRC_ERROR = -4; // 帧LRC错误
	public static final int FRAME_ETX_ERROR = -5; // 帧结束符错误
	public static final int FRAME_REPEAT = 11; // 帧重复发送
	public static final int FRAME_SUB = 12; // 帧回应
	public static final int FRAME_NOT_OVER = 1; // 帧没有处理完成

	public static final int FRAME_DATA_ERROR = -14;
	public static final int FRAME_IGNORE_ERROR = -11; // 帧忽略
	public static final int FRAME_NUMBER_ERROR = -12; // 帧号校验错误
	public static final int FRAME_PROTOCOL_ERROR = -13; // 帧协议解析错误

	// 帧解包线程句柄
	public Handler mUnpackDataHandler = null;

	// mode
	private final int MODE_MASTERSLAVE = 0;
	/**
	 * commMode starts as MODE_MASTERSLAVE. Only MODE_DUPLEX enables the branch that accepts data
	 * frames while a send of our own is still unacknowledged.
	 */
	private final int MODE_DUPLEX = 1;
	// 当前主从/全双工模式
	private int commMode = MODE_MASTERSLAVE;

	// 当前帧号
	private int mRcvDataFrameNumNow = 75536;
	// 上一次帧号
	private int mRcvDataFrameNumLast = 75536;

	/**
	 * Counts resends caused by NAKs and by timeouts during a send. It is shared by both, so
	 * together they allow REPEAT_TIMES_MAX resends before the send fails.
	 */
	private int repeatCount = 0;
	// ACK等待超时定时器
	private Timer mWaitAckTimeoutTimer = null;
	/**
	 * Armed by downloadSendData only when needWaitDataTimeout is true. When it fires,
	 * WaitDataTimeoutTask posts arg1 14 to the control thread.
	 */
	private Timer mWaitDataTimeoutTimer = null;
	/**
	 * The last frame given to downloadSendData, kept so that every retry path resends exactly this
	 * frame.
	 */
	private L_CommData commdata = null;
	// 是否需要启动等待数据超时定时器
	private boolean needWaitDataTimeout = true;
	// 发送数据时，用于阻塞
	private ConditionVariable mSendFrameBlockConditione = new ConditionVariable();

	private static boolean readBlockFlag = false;
	/**
	 * Counts resends triggered by ACKs whose number does not match. It is kept apart from
	 * repeatCount, so each has its own limit of REPEAT_TIMES_MAX.
	 */
	private int repeatCount_wrongACK = 0;
	// 下载数据
	private boolean downloadFlag = false; // 已进入下载模式
	/**
	 * When true, a matching ACK alone completes the step and opens mDownLoadCondition. When false,
	 * the step waits for the device's data reply in STATE_RECVING instead.
	 */
	private boolean downloadSendFramFlag = false; // 发送命令已发出
	/**
	 * Created anew by each downLoad call. The download thread blocks on it, and the control thread
	 * opens it after writing mDownloadState.
	 */
	private ConditionVariable mDownLoadCondition = null; // 阻塞用，用于同步

	/**
	 * Holds the first 512 bytes of the latest data frame received while downloadFlag is set. The
	 * handshake checks in downLoadSingleFile read bytes 0 to 4.
	 */
	private byte[] downloadRcvData = new byte[512]; // 接收数据
	/**
	 * Payload sent after every file has gone through. The download is reported complete only once
	 * this payload has been ACKed.
	 */
	private byte[] downloadFinishData = { 0x60, 0x55, 0x55, 0x55, 0x55 }; // 下载完成发送的数据

	/**
	 * Result of one wait step. The control thread writes it before opening mDownLoadCondition, and
	 * the download thread reads it after block returns. DOWNLOAD_SEND_OK means a matching ACK;
	 * DOWNLOAD_RECEIVE means a data reply.
	 */
	private enum DownLoadState {
		DOWNLOAD_START, DOWNLOAD_END, DOWNLOAD_SEND_OK, DOWNLOAD_RECEIVE, DOWNLOAD_TIMEOUT, DOWNLOAD_ERROR
	};

	private DownLoadState mDownloadState = DownLoadState.DOWNLOAD_START;

	/**
	 * Records which link state (0 to 4) a lost connection arrived in. It is only written, never
	 * read, in this class.
	 */
	private int mDeviceState_temp = -1;
	// 所有数据包每个包大小
	private final int SECTOR_SIZE = 4 * 1024;
	// 数据块包大小（需要通道支持）
	private final int BULK_SIZE = SECTOR_SIZE / 2;

	private final int DOWNLOAD_VENDOR_LANDI = 0;
	private final int DOWNLOAD_VENDOR_NEWLAND = 1;
	/**
	 * Chosen from the path suffix in downLoad. The second vendor value skips the header check and
	 * sends the file with a fixed type code.
	 */
	private int downloadVendor = 0;

	/**
	 * Payload buffer reused for every command. Each send clears it and refills it before calling
	 * downloadSendData.
	 */
	private List<Byte> dataArray = new ArrayList<Byte>();
	// 接收到的数据长度
	private int downloadRcvLen = 0;
	/**
	 * dlCallback_temp reports errors that happen before dlCallback is replaced. A rejected second
	 * downLoad call therefore does not overwrite the callback of a download still in progress.
	 */
	private DownloadCallback dlCallback = null;
	private DownloadCallback dlCallback_temp = null;

	/**
	 * Sector counts for progress over a multi-file package: the total for the whole package, and
	 * the sectors already finished by earlier files.
	 */
	private int AllFileTotalFrame = 0;
	private int currentDownloadFrame = 0;
	/**
	 * Selects which progress formula downLoadSingleFile reports: package-wide or for a single
	 * file.
	 */
	private boolean isUnsFileDownload = false;
	// 进度回调线程使用的临时值
	private int tempValue1 = 0;
	/**
	 * The progress threads read these fields rather than the loop variables, because an anonymous
	 * thread cannot capture the changing loop index i.
	 */
	private int tempValue2 = 0;


	// 文件下载返回值定义
	// 文件类型错误
	public static final int DOWNLOAD_ERROR_NOT_SURPPORT_FILE_TYPE = -1;
	public static final int DOWNLOAD_ERROR_NOT_SURPPORT_FILE_TYPE_IN_UNS = -2;
	// 握手失败
	public static final int DOWNLOAD_ERROR_HANDSHARK_FAILED = -3;
	// 文件路径错误
	public static final int DOWNLOAD_ERROR_FILEPATH_WRONG = -4;
	// 文件访问失败
	public static final int DOWNLOAD_ERROR_FILE_OPERATE_FAILED = -5;
	// 设备没有打开
	public static final int DOWNLOAD_ERROR_DEVICE_NOT_OPEN = -6;
	// 正在下载中，不能再调用下载函数
	public static final int DOWNLOAD_ERROR_IS_DOWNLOADING_STATE = -7;
	// 发送无回应
	public static final int DOWNLOAD_ERROR_NO_RESPOND_ACK = -8;
	// 后台返回错误帧
	public static final int DOWNLOAD_ERROR_WRONG_FRAM = -9;
	// 发送命令时状态错误
	public static final int DOWNLOAD_ERROR_EXCHANGE_ERROR_STATE = -10;
	// 蓝牙连接错误
	public static final int DOWNLOAD_ERROR_BLUETOOTH_DISCONNECTED = -11;
	// 握手超时
	public static final int DOWNLOAD_ERROR_HANDSHARK_TIMEOUT = -12;
	// UNS 文件CRC校验错误
	public static final int DOWNLOAD_ERROR_UNS_FILE_CRC_ERROR = -13;
	// 无法确定的错误
	public static final int DOWNLOAD_ERROR_UNKNOWN_ERROR = -14;

	// 所有文件类型定义
	// CTRL
	public static final int CTRL = 0;
	// USER
	public static final int USER = 1;
	// PARA
	public static final int PARA = 2;
	// UNS
	public static final int UNS = 3;
	// FONT
	public static final int FONT = 4;
	// USCFG
	public static final int USCFG = 5;
	// DBCFG
	public static final int DBCFG = 6;
	// Prompt
	public static final int PROMPT = 7;
	// NEWLAND
	public static final int NEWLAND = 50;
	// 帧长度
	private short frameLength = 0;
	// 帧号
	private int frameNumber = 0;
	// 计算LRC
	private byte calcLRC = 0;
	// 当前帧接收解包状态，用于拆包/解包未完成帧处理动作
	private FrameState curUnpackState = FrameState.STX;
	// 应用接收断报结果数组
	private ArrayList<Byte> rawDataList = new ArrayList<Byte>();
	/**
	 * rawDataList holds received bytes the parser has not consumed yet and carries them over
	 * between reads. dataList collects the data field of the frame currently being parsed.
	 */
	private ArrayList<Byte> dataList = new ArrayList<Byte>();
	// 建立成对对象锁，防止多线程操作
	private Object unpackObjectLock = new Object();
	/**
	 * unpackObjectLock_data guards the parser state. UnPackBluetoothFrame, the constructor and
	 * CtrlThread's reset after a parse error all take it.
	 */
	private Object unpackObjectLock_data = new Object();
	private Object socketObjectLock = new Object();

	/**
	 * mSendingLock serializes the link state between the control thread, the parser, the timer
	 * tasks and downloadSendData. msocketLock is only tried by SetupConnectionThread.cancel.
	 */
	private Lock mSendingLock = null;
	private Lock msocketLock = null;
	// 解包时LRC错误置true，由控制线程回复NAK
	private boolean lrcError = false;
	// 在CONNECTED状态下收到帧时转为RECVING并置为true，
	// 此时如果接收到ACK/NAK/PARAMATER类型的帧则忽略并恢复CONNECTED状态，其他类型的帧处理后重置为false
	private boolean lastStateIsConnected = false;

	/**
	 * Connects the socket off the caller's thread. It reports the result through
	 * mSetupConnectionSuccess and wakes connectDevice through mSetupConnectionCondition.
	 */
	private class SetupConnectionThread extends Thread {
		private BluetoothSocket mmSocket;

		@SuppressLint("NewApi")
		public SetupConnectionThread(BluetoothSocket socket) {
			this.mmSocket = socket;
		}

		@SuppressLint("NewApi")
		public void run() {
			L_BluetoothLog.i(DEBUG_TAG, "BEGIN ConnectThread ");
			boolean bConnected = false;
			try {
				if (mmSocket == null) {
					L_BluetoothLog.e(DEBUG_TAG,
							"mmSocket == null--1--");
				} else {
					// Waits three seconds before connecting. An interrupt during this sleep counts
					// as a failed connection.
					Thread.sleep(3000);
					L_BluetoothLog.d(DEBUG_TAG,
							"BEGIN mmSocket.connect()");
					mmSocket.connect();
					bConnected = true;
				}
			} catch (IOException e) {
				L_BluetoothLog
						.e(DEBUG_TAG,
								"connect failed--1--IOException--message="
										+ e.getMessage());
				bConnected = false;
			} catch (InterruptedException e) {
				e.printStackTrace();
				L_BluetoothLog
						.e(DEBUG_TAG,
								"connect failed--1--InterruptedException");
				bConnected = false;
			}  catch (IllegalArgumentException e) {
				e.printStackTrace();
				bConnected = false;
			} catch (NullPointerException e) {
				e.printStackTrace();
				L_BluetoothLog
						.e(DEBUG_TAG,
								"connect failed--2--NullPointerException");
				bConnected = false;
			}

			// 如果连接不上，对其进行一些处理，退出这个线程
			if (!bConnected) {
				L_BluetoothLog.e(DEBUG_TAG,
						"connect failed");
				// On failure the thread cancels itself, which closes the socket, before it wakes
				// the waiter. In both branches the success flag is stored before open(), so
				// connectDevice reads the final value.
				if (mSetupConnectionThread != null)
					mSetupConnectionThread.cancel();
				mSetupConnectionThread = null;
				mSetupConnectionSuccess = false;
				mSetupConnectionCondition.open();
			} else {
				L_BluetoothLog.e(DEBUG_TAG,
						"connect ok");
				mSetupConnectionSuccess = true;
				mSetupConnectionCondition.open();
			}
		}

		/**
		 * Waits at most one second for msocketLock, then closes the socket whether or not it got
		 * the lock. It releases the lock only if it acquired it.
		 */
		public void cancel() {
			try {
				// 在close前，使用锁
				L_BluetoothLog.d(DEBUG_TAG,
						"SetupConnectionThread--cancel()");
				boolean retval = false;
				try {
					retval = msocketLock.tryLock(1, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				L_BluetoothLog
						.d(DEBUG_TAG,
								"SetupConnectionThread--cancel()--get socketObjectLock");
				if (mmSocket != null) {
					mmSocket.close();
					mmSocket = null;
				}
				if (retval) {
					msocketLock.unlock();
				}
			} catch (IOException e) {
				L_BluetoothLog
						.e(DEBUG_TAG,
								"unable to close socket,"
										+ "socket during connection failure", e);
			}
		}
	}

	// 连接设备线程
	private SetupConnectionThread mSetupConnectionThread = null;
	// 连接设备结果
	private boolean mSetupConnectionSuccess = false;
	// 用于阻塞
	private ConditionVariable mSetupConnectionCondition = null;

	// 通讯线程
	private class ExchangeThread extends Thread {
		private BluetoothSocket mmSocket;
		private final InputStream mmInStream;
		private final OutputStream mmOutStream;

		/**
		 * Owns the socket streams: run reads, write sends packed frames, and cancel closes the
		 * socket. Closing the socket also ends the blocking read in run.
		 */
		public ExchangeThread(BluetoothSocket socket) {
			L_BluetoothLog.d(DEBUG_TAG,
					"create ExchangeThread");
			mmSocket = socket;
			InputStream tmpIn = null;
			OutputStream tmpOut = null;

			try {
				tmpIn = socket.getInputStream();
				tmpOut = socket.getOutputStream();
			} catch (IOException e) {
				L_BluetoothLog.e(DEBUG_TAG,
						"temp sockets not created", e);
			}

			mmInStream = tmpIn;
			mmOutStream = tmpOut;
		}

		public void run() {
			byte[] buffer = new byte[1024];
			int bytes;
			try {
				// 读取设备数据，交给解包线程
				while ((bytes = mmInStream.read(buffer)) > 0) {
					// Each chunk is copied into its own array because the next read reuses buffer
					// while this message may still be waiting in the unpack queue.
					byte[] readBuf = new byte[bytes];
					System.arraycopy(buffer, 0, readBuf, 0, bytes);
					mUnpackDataHandler.obtainMessage(MESSAGE_READ, bytes, -1, readBuf).sendToTarget();
				}
			} catch (IOException e) {
				L_BluetoothLog.e(DEBUG_TAG,
						"Exception during read", e);
			}
			// Reached when a read returns no bytes or throws. Either case is reported to the
			// control thread as a lost connection.
			connectionLost();
		}

		// 通知控制线程连接断开
		private void connectionLost() {
			// Posts arg1 20, which CtrlThread handles as a disconnect. Nothing is posted if the
			// control handler has already been cleared.
			if (mCtrlHandler != null) {
				Message updateMessage = mCtrlHandler.obtainMessage();
				updateMessage.arg1 = 20;
				updateMessage.obj = null;
				updateMessage.sendToTarget();
			}
		}

		// 向设备写数据
		public void write(byte[] buffer) {
			try {

				// A write failure is treated the same way as a failed read: the control thread
				// receives arg1 20.
				mmOutStream.write(buffer);
			} catch (IOException e) {
				L_BluetoothLog.e(DEBUG_TAG,
						"Exception during write", e);
				connectionLost();
			}
		}

		public void cancel() {
			try {
				mmSocket.close();
			} catch (IOException e) {
				L_BluetoothLog.e(DEBUG_TAG,
						"close() of connect socket failed", e);
			}
		}
	}

	// 通讯线程
	private ExchangeThread mExchangeThread = null;

	// 主要数据处理入口
	private class CtrlThread extends Thread {
		/**
		 * Runs the control looper. Each message carries its meaning in arg1: 0 for a parsed frame
		 * in obj, 20 for a lost connection, 7 for a parse error, 5 for an ACK timeout and 14 for a
		 * data timeout.
		 */
		public void run() {
			Looper.prepare();

			mCtrlHandler = new Handler() {
				public void handleMessage(Message msg) {
					L_BluetoothLog.e(DEBUG_TAG,
							"CtrlThread handleMessage result:" + msg.arg1);

					// The lock is taken for every message. Every branch below must unlock exactly
					// once before leaving, or the parser, the timer tasks and senders that take
					// this lock will block.
					mSendingLock.lock();
					L_BluetoothLog.e(DEBUG_TAG,
							"CtrlThread  lock 1");

					// Set only during the parse-error reset. It supplies the number used in the
					// NAK reply.
					int frameNum = 0;
					if (msg.arg1 == 0) {
						L_CommData recvCommData = (L_CommData) msg.obj;
						if (recvCommData == null) {
							L_BluetoothLog
									.e(DEBUG_TAG,
											"recvCommData==null");
						}
						L_BluetoothLog
								.e(DEBUG_TAG,
										"Device state:"
												+ getDeviceState());
						switch (getDeviceState()) {

						// Frames in these states are dropped. The parser moves a CONNECTED link to
						// RECVING before posting a frame, so that case is handled in
						// STATE_RECVING.
						case STATE_DISCONNECT:
							mSendingLock.unlock();
							break;
						case STATE_CONNECTING:
							mSendingLock.unlock();
							break;
						case STATE_CONNECTED:
							mSendingLock.unlock();
							break;
						case STATE_SENDING:
							// In duplex mode a data frame may arrive while our own frame is still
							// unacknowledged. It is ACKed and its number remembered, but the
							// pending send keeps waiting for its own ACK.
							if (commMode == MODE_DUPLEX
									&& recvCommData.getType() == 0x44) {
								L_BluetoothLog
										.d(DEBUG_TAG,
												"in state_sending--MODE_DUPLEX--receive data");
								// 接收到的帧号
								mRcvDataFrameNumNow = recvCommData
										.getFrameNum();
								L_BluetoothLog.d(DEBUG_TAG,
										"recvData framNum=" + mRcvDataFrameNumNow);

								byte[] dataArr = new byte[recvCommData
										.getData().size()];
								for (int i = 0; i < recvCommData.getData()
										.size(); i++) {
									dataArr[i] = (Byte) recvCommData.getData().get(i);
								}

								L_CommData ackData = new L_CommData((byte) 0x41,
										null);
								// 临时保存
								int bkFrameNumber4acl = L_FrameUtil
										.getSendFrameNumber();
								L_FrameUtil
										.setSendFrameNumber((short) (mRcvDataFrameNumNow + 1));
								exchangeData(ackData);
								// 恢复临时保存的帧号
								L_FrameUtil
										.setSendFrameNumber((short) bkFrameNumber4acl);
								if (mRcvDataFrameNumNow == mRcvDataFrameNumLast) {
									L_BluetoothLog
											.d(DEBUG_TAG,
													"in state_sending--MODE_DUPLEX-received same fram,but we have received it last time,abandon it now");
								} else {
									// 保存帧号
									mRcvDataFrameNumLast = mRcvDataFrameNumNow;
								}

								mSendingLock.unlock();
								break;
							}

							if (recvCommData.getType() == 0x41)// ACK
							{

								L_BluetoothLog
										.w(DEBUG_TAG,
												"received ACK:FrameNum="
														+ recvCommData
																.getFrameNum()
														+ ",last send data framNUM="
														+ (L_FrameUtil
																.getSendFrameNumber() - 8));
								// The last sent frame is taken to be the send counter minus 8, and
								// a valid ACK carries that number plus one, wrapping at 16 bits.
								// With counter 100 the ACK must be 93. With counter 3 the last
								// frame is 65531, so the ACK must be 65532. With counter 7 the
								// last frame is 65535, so the ACK must be 0.
								boolean ack_frameNum_right = false;
								if (L_FrameUtil.getSendFrameNumber() >= 0
										&& L_FrameUtil.getSendFrameNumber() <= 7) {
									// 帧号回绕时按无符号16位计算上一次发送的帧号
									int temp_frameNum_last = 256 * 256
											+ L_FrameUtil.getSendFrameNumber()
											- 8;
									if (recvCommData.getFrameNum() == 0
											&& temp_frameNum_last == 65535) {
										ack_frameNum_right = true;
									} else if (recvCommData.getFrameNum() == temp_frameNum_last + 1) {
										ack_frameNum_right = true;
									}
								} else {
									if (recvCommData.getFrameNum() == (L_FrameUtil
											.getSendFrameNumber() - 8 + 1)) {
										ack_frameNum_right = true;
									}
								}
								// A matching ACK ends the send. Both counters are cleared, the
								// link moves to RECVING to await the reply, the ACK timer is
								// stopped and the blocked downloadSendData is released. A data
								// timer, if one was armed, keeps running.
								if (ack_frameNum_right) {
									repeatCount = 0;
									repeatCount_wrongACK = 0;
									mSendingState = false;
									setDeviceState(STATE_RECVING);
									// 停止定时器
									if (mWaitAckTimeoutTimer != null) {
										mWaitAckTimeoutTimer.cancel();
										mWaitAckTimeoutTimer = null;
									}

									// 打开阻塞
									L_BluetoothLog.w(DEBUG_TAG,
											"send open 2");

									mSendFrameBlockConditione.open();
									// 重置重发次数
									repeatCount = 0;
									// Only a command step, with downloadSendFramFlag true, wakes
									// the download thread here. The other steps wait for the
									// device's data reply in STATE_RECVING.
									if (downloadFlag) {
										mDownloadState = DownLoadState.DOWNLOAD_SEND_OK;
										if (downloadSendFramFlag) {// 不是在等待data 在等command的ack
											mDownLoadCondition.open();
											L_BluetoothLog
													.d(DEBUG_TAG,
															"mDownLoadCondition open--0");
										}
									}

								} else {
									// 此时没有把这个ack当做一个有效ack考虑
									if (repeatCount_wrongACK >= REPEAT_TIMES_MAX) {
										// Reached after REPEAT_TIMES_MAX resends caused by wrong
										// ACKs, so the fourth bad ACK gives up. The send state is
										// reset, the sender is released and the ACK timer stopped.
										// During a download the wait also ends with
										// DOWNLOAD_ERROR.
										repeatCount_wrongACK = 0; // 置0失败次数
										// 重置发送
										resetSendVar();
										L_BluetoothLog
												.w(DEBUG_TAG,
														"STATE_SEND - Recv wrong ACK SendData Times too many!- stopResolve");
										L_BluetoothLog
												.w(DEBUG_TAG,
														"send open 9");
										mSendFrameBlockConditione.open();
										// 停止定时器
										if (mWaitAckTimeoutTimer != null) {
											mWaitAckTimeoutTimer.cancel();
											mWaitAckTimeoutTimer = null;
										}
										if (downloadFlag) {
											mDownloadState = DownLoadState.DOWNLOAD_ERROR;
											mDownLoadCondition.open();
											L_BluetoothLog
													.d(DEBUG_TAG,
															"mDownLoadCondition open--1");
											// Callbacks run on a new thread so that user code
											// never runs on the control looper.
											new Thread() {
												public void run() {
													if (dlCallback != null) {
														dlCallback
																.onDownloadError(DOWNLOAD_ERROR_NO_RESPOND_ACK);
													}
												}
											}.start();
										}
									} else {
										L_BluetoothLog
												.e(DEBUG_TAG,
														"received wrong ACK, resend data");
										// 重新发送命令
										// 临时保存
										int bkFrameNumberRes = L_FrameUtil
												.getSendFrameNumber();
										L_FrameUtil
												.setSendFrameNumber((short) (bkFrameNumberRes - 8));
										L_BluetoothLog.e(DEBUG_TAG,
												"resend data framNumber="
														+ L_FrameUtil
																.getSendFrameNumber());
										// 停止定时器
										if (mWaitAckTimeoutTimer != null) {
											mWaitAckTimeoutTimer.cancel();
											mWaitAckTimeoutTimer = null;
										}

										mWaitAckTimeoutTimer = new Timer();
										// 设置一次性定时器
										mWaitAckTimeoutTimer.schedule(
												new WaitAckTimeoutTask(),
												mAckTimeout);
										// 发送数据
										exchangeData(commdata);
										// 恢复帧号
										L_FrameUtil
												.setSendFrameNumber((short) bkFrameNumberRes);
										repeatCount_wrongACK++;
									}
								}
							} else if (recvCommData.getType() == 0x4E) {// NAK
								// A NAK shares repeatCount with timeouts. After REPEAT_TIMES_MAX
								// resends the send fails as it does for wrong ACKs, and in this
								// case the data timer is stopped as well.
								if (repeatCount >= REPEAT_TIMES_MAX) {
									repeatCount = 0;
									resetSendVar();
									L_BluetoothLog
											.w(DEBUG_TAG,
													"STATE_SEND - Recv NAK SendData Times too many!- stopResolve");
									L_BluetoothLog
											.w(DEBUG_TAG,
													"send open 3");
									mSendFrameBlockConditione.open();
									// 停止定时器
									if (mWaitAckTimeoutTimer != null) {
										mWaitAckTimeoutTimer.cancel();
										mWaitAckTimeoutTimer = null;
									}
									if (mWaitDataTimeoutTimer != null) {
										mWaitDataTimeoutTimer.cancel();
										mWaitDataTimeoutTimer = null;
									}
									if (downloadFlag) {
										mDownloadState = DownLoadState.DOWNLOAD_ERROR;
										mDownLoadCondition.open();
										L_BluetoothLog
												.d(DEBUG_TAG,
														"mDownLoadCondition open--2");
										new Thread() {
											public void run() {
												if (dlCallback != null) {
													dlCallback
															.onDownloadError(DOWNLOAD_ERROR_NO_RESPOND_ACK);
												}
											}
										}.start();
									}
								} else {
									L_BluetoothLog
											.e(DEBUG_TAG,
													"received NAK, resend data");
									// 临时保存
									int bkFrameNumberRes = L_FrameUtil
											.getSendFrameNumber();
									L_FrameUtil
											.setSendFrameNumber((short) (bkFrameNumberRes - 8));
									L_BluetoothLog.e(DEBUG_TAG,
											"resend data framNumber="
													+ L_FrameUtil
															.getSendFrameNumber());
									// 停止定时器
									if (mWaitAckTimeoutTimer != null) {
										mWaitAckTimeoutTimer.cancel();
										mWaitAckTimeoutTimer = null;
									}

									mWaitAckTimeoutTimer = new Timer();
									// 设置一次性定时器
									mWaitAckTimeoutTimer.schedule(
											new WaitAckTimeoutTask(),
											mAckTimeout);
									// 发送数据
									exchangeData(commdata);
									// 恢复帧号
									L_FrameUtil
											.setSendFrameNumber((short) bkFrameNumberRes);
									repeatCount++;
								}
							} else if (recvCommData.getType() == 0x44
									|| recvCommData.getType() == 0x4D) {// DATA/MESSAGE
								L_BluetoothLog
										.d(DEBUG_TAG,
												"received data or message in sending state");
								// A repeat of the last data frame means the device did not get our
								// ACK, so it is ACKed again. New data or message frames arriving
								// in this state are dropped.
								if (recvCommData.getType() == 0x44
										&& mRcvDataFrameNumLast == recvCommData
												.getFrameNum()) {
									// 重复收到上一帧数据，再次回复ACK
									L_CommData ackData = new L_CommData(
											(byte) 0x41, null);
									// 临时保存
									int bkFrameNumberRes = L_FrameUtil
											.getSendFrameNumber();
									L_FrameUtil
											.setSendFrameNumber((short) (mRcvDataFrameNumNow + 1));
									exchangeData(ackData);
									// 恢复临时保存的帧号

									L_FrameUtil
											.setSendFrameNumber((short) bkFrameNumberRes);
								}
							} else if (recvCommData.getType() == 0x50) {
								L_BluetoothLog
										.d(DEBUG_TAG,
												"receive paramater fram in sending state,abandon");
							} else {
								L_BluetoothLog
										.d(DEBUG_TAG,
												"unknoe commond,abandon...");
							}

							mSendingLock.unlock();
							break;

						// In RECVING the device's reply is expected. ACK, NAK and 0x50 frames are
						// ignored; a data frame is ACKed and delivered; a message frame or an
						// unknown type ends a download with an error.
						case STATE_RECVING: // 等待后台的回应数据，此时需要解析返回的数据，获取返回码等
							if (recvCommData == null)
								L_BluetoothLog
								.d(DEBUG_TAG,
										"recvCommData==null in ctrl thread");
							if (recvCommData.getData() == null)
								L_BluetoothLog
										.d(DEBUG_TAG,
												"recvCommData.getData()==null in ctrl thread");
							L_BluetoothLog.d(DEBUG_TAG,
									"SUCCESS STATE_RECVING");
							
							// 接收到的帧号
							mRcvDataFrameNumNow = recvCommData.getFrameNum();
							
							L_BluetoothLog.d(DEBUG_TAG,
									"SUCCESS STATE_RECVING,FrameNum= "
											+ mRcvDataFrameNumNow);

							// If the frame only reached this state because it arrived while
							// CONNECTED, ignoring it also restores CONNECTED, so the link is not
							// left waiting for a reply.
							if (recvCommData.getType() == 0x41
									|| recvCommData.getType() == 0x4E
									|| recvCommData.getType() == 0x50) {
								L_BluetoothLog.d(DEBUG_TAG,
										"COMMAND/NAK/PARAMATER ABANDON");
								if (lastStateIsConnected) {
									L_BluetoothLog.d(DEBUG_TAG,
											"lastStateIsConnected=true,set it false--1");
									lastStateIsConnected = false;
									setDeviceState(STATE_CONNECTED);
								}
								mSendingLock.unlock();
							} else if (recvCommData.getType() == 0x44) { // data
								if (lastStateIsConnected) {
									L_BluetoothLog.d(DEBUG_TAG,
											"lastStateIsConnected=true,set it false--2");
									lastStateIsConnected = false;
								}
								byte[] dataArr = new byte[recvCommData
										.getData().size()];
								for (int i = 0; i < recvCommData.getData()
										.size(); i++) {
									dataArr[i] = (Byte) recvCommData.getData().get(i);
									// During a download the payload is also copied into
									// downloadRcvData, truncated to 512 bytes. Bytes past the new
									// payload keep whatever was there before.
									if (downloadFlag && i < downloadRcvData.length) {
										// 下载的时候直接先记录到downloadRcvData
										downloadRcvData[i] = (Byte) recvCommData
												.getData().get(i);
									}
								}

								// 回复后台ACK
								L_CommData ackData = new L_CommData((byte) 0x41,
										null);
								// 临时保存
								int bkFrameNumberRes = L_FrameUtil
										.getSendFrameNumber();
								L_FrameUtil
								.setSendFrameNumber((short) (mRcvDataFrameNumNow + 1));
								exchangeData(ackData);
								// 恢复临时保存的帧号
								L_FrameUtil
										.setSendFrameNumber((short) bkFrameNumberRes);
								// A duplicate (same number as last time) is ACKed but not
								// delivered, and the link returns to CONNECTED.
								// mRcvDataFrameNumLast starts at 75536, outside 0 to 65535, so the
								// first frame can never be taken as a duplicate.
								if (mRcvDataFrameNumNow == mRcvDataFrameNumLast) {
									L_BluetoothLog
											.d(DEBUG_TAG,
													"received same fram,but we have received it last time,abandon it now");
									resetSendVar();
									mSendingLock.unlock();
								} else {
									// 保存帧号
									mRcvDataFrameNumLast = mRcvDataFrameNumNow;

									// 复位发送变量
									resetSendVar();
	
									// 停止定时器
									if (mWaitDataTimeoutTimer != null) {
										mWaitDataTimeoutTimer.cancel();
										mWaitDataTimeoutTimer = null;
									}
									
									// The lock is released before the download thread is woken, so
									// that thread can send its next command at once.
									mSendingLock.unlock();

									L_BluetoothLog.d(DEBUG_TAG,
											"downloadFlag=" + downloadFlag
													+ ",commMode=" + commMode);
									if (downloadFlag) {
										downloadRcvLen = dataArr.length;
										mDownloadState = DownLoadState.DOWNLOAD_RECEIVE;
										mDownLoadCondition.open();
										L_BluetoothLog
												.d(DEBUG_TAG,
														"mDownLoadCondition open--3");
									}
								}

							} else if (recvCommData.getType() == 0x4D) {// message
								if (lastStateIsConnected) {
									L_BluetoothLog.d(DEBUG_TAG,
											"lastStateIsConnected=true,set it false--3");
									lastStateIsConnected = false;
								}
								byte[] dataArr = new byte[recvCommData
										.getData().size()];
								for (int i = 0; i < recvCommData.getData()
										.size(); i++) {
									dataArr[i] = (Byte) recvCommData.getData().get(i);
								}

								// During a download a message frame is taken as failure of the
								// step. The timers stop, the link resets and the wait ends with
								// DOWNLOAD_ERROR plus a wrong-frame callback.
								if (downloadFlag) {// 下载出错

									// 停止定时器
									if (mWaitAckTimeoutTimer != null) {
										mWaitAckTimeoutTimer.cancel();
										mWaitAckTimeoutTimer = null;
									}
									if (mWaitDataTimeoutTimer != null) {
										mWaitDataTimeoutTimer.cancel();
										mWaitDataTimeoutTimer = null;
									}
									resetSendVar();
									mSendingLock.unlock();

									mDownloadState = DownLoadState.DOWNLOAD_ERROR;
									mDownLoadCondition.open();
									L_BluetoothLog
											.d(DEBUG_TAG,
													"mDownLoadCondition open--333");
									new Thread() {
										public void run() {
											if (dlCallback != null) {
												dlCallback
														.onDownloadError(DOWNLOAD_ERROR_WRONG_FRAM);
											}

										}
									}.start();
								} else {
									mSendingLock.unlock();
								}

							} else { // 其他
								// Any other frame type ends the wait: both timers stop and the
								// link resets. During a download the step also fails with a
								// wrong-frame callback.
								if (lastStateIsConnected) {
									L_BluetoothLog.d(DEBUG_TAG,
											"lastStateIsConnected=true,set it false--4");
									lastStateIsConnected = false;
								}
								// 停止定时器
								if (mWaitAckTimeoutTimer != null) {
									mWaitAckTimeoutTimer.cancel();
									mWaitAckTimeoutTimer = null;
								}
								if (mWaitDataTimeoutTimer != null) {
									mWaitDataTimeoutTimer.cancel();
									mWaitDataTimeoutTimer = null;
								}
								resetSendVar();
								mSendingLock.unlock();
								if (downloadFlag) {

									mDownloadState = DownLoadState.DOWNLOAD_ERROR;
									mDownLoadCondition.open();
									L_BluetoothLog
											.d(DEBUG_TAG,
													"mDownLoadCondition open--4");
									
									new Thread() {
										public void run() {
											if (dlCallback != null) {
												dlCallback
														.onDownloadError(DOWNLOAD_ERROR_WRONG_FRAM);
											}
										}
									}.start();

								}
							}
							break;

						default:
							break;
						}
					} else if (msg.arg1 == 20) {
						// 断开连接处理
						L_BluetoothLog.e(DEBUG_TAG,
								"ctrl thread--disconnect,deviceState="
										+ getDeviceState());

						// A lost connection in CONNECTED, SENDING or RECVING tears down every
						// thread and handler and quits this looper. The mOpenState check skips the
						// teardown when the device is already marked closed.
						switch (getDeviceState()) {

						case STATE_DISCONNECT:
							mDeviceState_temp = 0;
							mSendingLock.unlock();
							break;
						case STATE_CONNECTING:
							mSetupConnectionSuccess = false;
							mSendingLock.unlock();
							mSetupConnectionCondition.open();
							mDeviceState_temp = 1;
							break;
						case STATE_CONNECTED:
							if (!mOpenState) {
								L_BluetoothLog
										.e(DEBUG_TAG,
												"already closed device");
								mSendingLock.unlock();
								break;
							}
							// 退出线程
							if (mSetupConnectionThread != null) {
								mSetupConnectionThread.cancel();
								mSetupConnectionThread = null;
							}
							// 退出线程
							if (mExchangeThread != null) {
								mExchangeThread.cancel();
								mExchangeThread = null;
							}
							// mCtrlHandler is cleared while mSendingLock is held. The timer tasks
							// and the parser check it under the same lock, so they stop posting to
							// a looper that is quitting.
							mCtrlHandler = null;
							mCtrlThread = null;

							if (mUnpackDataHandler != null) {
								mUnpackDataHandler.removeMessages(0);
								mUnpackDataHandler.getLooper().quit();
								mUnpackDataHandler = null;
								mUnpackDataThread = null;
							}

							if (mWaitAckTimeoutTimer != null) {
								mWaitAckTimeoutTimer.cancel();
								mWaitAckTimeoutTimer = null;
							}
							this.getLooper().quit();
							mDeviceState_temp = 2;
							mSendingLock.unlock();
							break;
						case STATE_SENDING:
							if (!mOpenState) {
								L_BluetoothLog
										.e(DEBUG_TAG,
												"already closed device");
								mSendingLock.unlock();
								break;
							}
							// 退出线程
							if (mSetupConnectionThread != null) {
								mSetupConnectionThread.cancel();
								mSetupConnectionThread = null;
							}
							// 退出线程
							if (mExchangeThread != null) {
								mExchangeThread.cancel();
								mExchangeThread = null;
							}
							mCtrlHandler = null;
							mCtrlThread = null;

							if (mUnpackDataHandler != null) {
								mUnpackDataHandler.removeMessages(0);
								mUnpackDataHandler.getLooper().quit();
								mUnpackDataHandler = null;
								mUnpackDataThread = null;
							}

							if (mWaitAckTimeoutTimer != null) {
								mWaitAckTimeoutTimer.cancel();
								mWaitAckTimeoutTimer = null;
							}
							L_BluetoothLog.d(DEBUG_TAG,
									"send open 7");
							// 打开阻塞
							mSendFrameBlockConditione.open();
							this.getLooper().quit();
							mSendingLock.unlock();
							mDeviceState_temp = 3;
							break;
						case STATE_RECVING:
							if (!mOpenState) {
								L_BluetoothLog
										.e(DEBUG_TAG,
												"already closed device");
								mSendingLock.unlock();
								break;
							}
							// 退出线程
							if (mSetupConnectionThread != null) {
								mSetupConnectionThread.cancel();
								mSetupConnectionThread = null;
							}
							// 退出线程
							if (mExchangeThread != null) {
								mExchangeThread.cancel();
								mExchangeThread = null;
							}
							mCtrlHandler = null;
							mCtrlThread = null;

							if (mUnpackDataHandler != null) {
								mUnpackDataHandler.removeMessages(0);
								mUnpackDataHandler.getLooper().quit();
								mUnpackDataHandler = null;
								mUnpackDataThread = null;
							}

							if (mWaitAckTimeoutTimer != null) {
								mWaitAckTimeoutTimer.cancel();
								mWaitAckTimeoutTimer = null;
							}

							this.getLooper().quit();
							mSendingLock.unlock();
							mDeviceState_temp = 4;
							break;
						}

					} else {
						// The remaining codes are errors: 7 for a parse error, 5 for an ACK
						// timeout and 14 for a data timeout.
						L_ResultCode rs = new L_ResultCode(8,
								"Unknown Error, call closeResource and open device again.");
						rs.setCode(msg.arg1);
						rs.autoDespriction(msg.arg1);
						// 帧格式错误后，对解包变量复位
						if (msg.arg1 == 7) {
							L_BluetoothLog.e(DEBUG_TAG,
									"ctrlThead--FRAMEFORMAT ERROR,code="
											+ msg.arg1);
							// The lock is dropped before taking unpackObjectLock_data, because
							// UnPackBluetoothFrame holds that monitor while it takes mSendingLock.
							// Taking the two in the opposite order here could deadlock.
							mSendingLock.unlock();
							synchronized (unpackObjectLock_data) {
								// 对一些变量复位
								curUnpackState = FrameState.STX;
								rawDataList.clear();
								dataList.clear();
								// The broken frame's number is kept before commFrame is replaced,
								// so that a NAK can answer it with that number plus one.
								frameNum = commFrame.getFrameNumber();
								L_BluetoothLog
										.e(DEBUG_TAG,
												"ctrlThead--FRAMEFORMAT ERROR,frameNum ="
														+ frameNum);
								commFrame = new L_CommFrame();
								calcLRC = 0;
							}
							mSendingLock.lock();
						}
						L_BluetoothLog.w(DEBUG_TAG,
								"DeviceState=" + getDeviceState());

						switch (getDeviceState()) {

						case STATE_DISCONNECT:
							mSendingLock.unlock();
							break;
						case STATE_CONNECTING:
							mSendingLock.unlock();
							break;
						case STATE_CONNECTED:
							// In CONNECTED or RECVING a parse error is answered with a NAK only
							// when the LRC was wrong. Any other parse error only resets the
							// parser.
							if (msg.arg1 == 7) {
								L_BluetoothLog.d(
										DEBUG_TAG,
										"STATE_CONNECTED--lrcError="
												+ lrcError);
								if (lrcError) {
									L_BluetoothLog
											.d(DEBUG_TAG,
													"STATE_CONNECTED--LRC ERROR,send NAK");
									L_CommData nakData = new L_CommData((byte) 0x4E,
											null);
									// 临时保存
									int bkFrameNumberRes = L_FrameUtil
											.getSendFrameNumber();
									L_FrameUtil
											.setSendFrameNumber((short) (frameNum + 1));
									exchangeData(nakData);
									// 恢复临时保存的帧号
									L_FrameUtil
											.setSendFrameNumber((short) bkFrameNumberRes);
									lrcError = false;
								}
								mSendingLock.unlock();
							} else {
								// 停止定时器
								if (mWaitAckTimeoutTimer != null) {
									// A timeout arriving after the link is back in CONNECTED only
									// stops the ACK timer. During a download it also ends the wait
									// with DOWNLOAD_ERROR, without a callback.
									mWaitAckTimeoutTimer.cancel();
									mWaitAckTimeoutTimer = null;
								}
								mSendingLock.unlock();
								if (downloadFlag) {
									mDownloadState = DownLoadState.DOWNLOAD_ERROR;
									mDownLoadCondition.open();
									L_BluetoothLog
											.d(DEBUG_TAG,
													"mDownLoadCondition open--9");
								}
							}

							break;

						case STATE_SENDING:
							// In SENDING every error code, including a parse error or a data
							// timeout, counts as no ACK yet. The frame is resent under repeatCount
							// until REPEAT_TIMES_MAX. After that the send fails, and during a
							// download a disconnected-error callback runs.
							if (msg.arg1 == 14) {
								L_BluetoothLog
										.d(DEBUG_TAG,
												"wait data timeout--state=STATE_SENDING");
							}
							if (repeatCount >= REPEAT_TIMES_MAX) {
								repeatCount = 0;
								resetSendVar();
								L_BluetoothLog
										.d(DEBUG_TAG,
												"STATE_SEND-reconnect--send reach max 2");
								mSendFrameBlockConditione.open();
								// 停止定时器
								if (mWaitAckTimeoutTimer != null) {
									mWaitAckTimeoutTimer.cancel();
									mWaitAckTimeoutTimer = null;
								}
								if (mWaitDataTimeoutTimer != null) {
									mWaitDataTimeoutTimer.cancel();
									mWaitDataTimeoutTimer = null;
								}
								L_BluetoothLog
										.e(DEBUG_TAG,
												"reconnect--send reach max 2, set STATE_DISCONNECT");
								if (downloadFlag) {
									mDownloadState = DownLoadState.DOWNLOAD_ERROR;
									mDownLoadCondition.open();
									L_BluetoothLog
											.d(DEBUG_TAG,
													"mDownLoadCondition open--11");
									new Thread() {
										public void run() {
											if (dlCallback != null) {
												dlCallback
														.onDownloadError(DOWNLOAD_ERROR_BLUETOOTH_DISCONNECTED);
											}
										}
									}.start();
								}

							} else {// 超时重发
								L_BluetoothLog
										.e(DEBUG_TAG,
												"timeout, resend data");
								int bkFrameNumberRes = L_FrameUtil
										.getSendFrameNumber();
								L_FrameUtil
										.setSendFrameNumber((short) (bkFrameNumberRes - 8));
								L_BluetoothLog
										.e(DEBUG_TAG,
												"resend data framNumber="
														+ L_FrameUtil
																.getSendFrameNumber());
								// 停止定时器
								if (mWaitAckTimeoutTimer != null) {
									mWaitAckTimeoutTimer.cancel();
									mWaitAckTimeoutTimer = null;
								}

								mWaitAckTimeoutTimer = new Timer();
								// 设置一次性定时器
								mWaitAckTimeoutTimer.schedule(
										new WaitAckTimeoutTask(),
										mAckTimeout);
								// 发送数据
								exchangeData(commdata);
								// 恢复帧号
								L_FrameUtil
										.setSendFrameNumber((short) bkFrameNumberRes);
								repeatCount++;
							}
							mSendingLock.unlock();

							break;

						case STATE_RECVING:
							if (msg.arg1 == 7) {
								L_BluetoothLog.d(
										DEBUG_TAG,
										"STATE_RECVING--lrcError="
												+ lrcError);
								if (lrcError) {
									L_BluetoothLog
											.d(DEBUG_TAG,
													"STATE_RECVING--LRC ERROR,send NAK");
									L_CommData nakData = new L_CommData((byte) 0x4E,
											null);
									// 临时保存
									int bkFrameNumberRes = L_FrameUtil
											.getSendFrameNumber();
									L_FrameUtil
											.setSendFrameNumber((short) (frameNum + 1));
									exchangeData(nakData);
									// 恢复临时保存的帧号
									L_FrameUtil
											.setSendFrameNumber((short) bkFrameNumberRes);
									lrcError = false;
								}
								mSendingLock.unlock();
							} else { // 超时或其他错误
								// Any other error while waiting for the reply resets the link. A
								// data timeout ends a download with DOWNLOAD_TIMEOUT and a
								// handshake-timeout callback; anything else ends it with
								// DOWNLOAD_ERROR and an unknown-error callback.
								resetSendVar();
								// 停止定时器
								if (mWaitAckTimeoutTimer != null) {
									mWaitAckTimeoutTimer.cancel();
									mWaitAckTimeoutTimer = null;
								}
								if (mWaitDataTimeoutTimer != null) {
									mWaitDataTimeoutTimer.cancel();
									mWaitDataTimeoutTimer = null;
								}

								mSendingLock.unlock();
								if (msg.arg1 == 14) {
									L_BluetoothLog
											.d(DEBUG_TAG,
													"wait data timeout--state=STATE_RECVING");
									if (downloadFlag) {
										// 下载出错
										mDownloadState = DownLoadState.DOWNLOAD_TIMEOUT;
										mDownLoadCondition.open();
										L_BluetoothLog
												.d(DEBUG_TAG,
														"mDownLoadCondition open--12");
										new Thread() {
											public void run() {
												if (dlCallback != null) {
													L_BluetoothLog
															.d(DEBUG_TAG,
																	"call download callback--DOWNLOAD_ERROR_HANDSHARK_TIMEOUT");
													dlCallback
															.onDownloadError(DOWNLOAD_ERROR_HANDSHARK_TIMEOUT);
												} else {
													L_BluetoothLog
															.d(DEBUG_TAG,
																	"dlCallback==null");
												}
											}
										}.start();
									}
								} else {
									if (downloadFlag) {// 下载出错
										mDownloadState = DownLoadState.DOWNLOAD_ERROR;
										mDownLoadCondition.open();
										L_BluetoothLog
												.d(DEBUG_TAG,
														"mDownLoadCondition open--13");
										new Thread() {
											public void run() {
												if (dlCallback != null) {
													dlCallback
															.onDownloadError(DOWNLOAD_ERROR_UNKNOWN_ERROR);
												}
											}
										}.start();
									}
								}

							}

							break;
						}

					}

				}
			};
			Looper.loop();
		}
	}

	// 命令控制处理器
	private static Handler mCtrlHandler = null;
	// 控制线程
	private CtrlThread mCtrlThread = null;

	// 处理数据线程
	private class UnpackDataThread extends Thread {
		/**
		 * Runs the parser on its own looper so bytes are parsed in arrival order on a single
		 * thread. Any L_FrameParseException becomes arg1 7 for the control thread, which then
		 * resets the parser state.
		 */
		public void run() {
			Looper.prepare();
			// UnpackData处理对应句柄消息
			mUnpackDataHandler = new Handler() {
				public void handleMessage(Message msg) {
					L_BluetoothLog.d(DEBUG_TAG,
							"UnpackDataThread handleMessage data len=:"
									+ msg.arg1);
					switch (msg.what) {

					// 返回数据帧处理
					case L_landiDownload.MESSAGE_READ:
						byte[] readBuf = (byte[]) msg.obj;
						L_BluetoothLog.d(DEBUG_TAG,
								"data len=" + readBuf.length);
						try {
							// readBuf.length equals the byte count in arg1, because the reader
							// copied exactly that many bytes.
							UnPackBluetoothFrame(readBuf, readBuf.length);
						} catch (L_FrameParseException e1) {
							L_BluetoothLog
									.e(DEBUG_TAG,
											e1.toString());
							// 通知控制线程帧格式错误
							if (mCtrlHandler != null) {
								Message updateMessage = mCtrlHandler
										.obtainMessage();
								updateMessage.arg1 = 7;
								updateMessage.obj = null;
								updateMessage.sendToTarget();
							}
						}
						break;

					}

				}
			};
			Looper.loop();
		}
	}

	// 处理数据线程
	private UnpackDataThread mUnpackDataThread = null;

	// 设备数据接收帧结构
	private L_CommFrame commFrame = null;

	// 帧解包处理

	public void UnPackBluetoothFrame(byte[] buffer, int length)
			throws L_FrameParseException {
		int i;

		// Bytes are appended to rawDataList and consumed one at a time according to
		// curUnpackState. A frame split across reads resumes where it stopped, and several frames
		// in one read are all handled. After an exception the state and the leftover bytes stay as
		// they are until CtrlThread resets them.
		synchronized (unpackObjectLock_data) {
			// 将收到的数据压入队列，按状态机逐字节解析（一次可能收到多个帧，也可能不足一帧）

			for (i = 0; i < length; i++) {
				rawDataList.add(Byte.valueOf(buffer[i]));
			}

			L_BluetoothLog.d(DEBUG_TAG,
					"UnPackBluetoothFrame, rawDataList.size="
							+ rawDataList.size() + ",curUnpackState="
							+ curUnpackState);
			while (rawDataList.size() != 0) {
				switch (curUnpackState) {
				// Any byte other than STX where a frame should start is an error. The CtrlThread
				// reset that follows then discards every buffered byte.
				case STX:
					L_BluetoothLog.d(DEBUG_TAG, "STX");
					// 检查起始字符
					if (rawDataList.get(0).byteValue() != STX) {
						L_BluetoothLog.d(DEBUG_TAG,
								"STX is wrong!");
						L_FrameParseException e = new L_FrameParseException(
								"STX is wrong!");
						e.setErrorType(FRAME_STX_ERROR);
						throw e;
					} else {
						// 保存起始字符
						commFrame.setSTX(rawDataList.get(0).byteValue());
						rawDataList.remove(0);

						// 调整状态机
						curUnpackState = FrameState.FRAMETYPE;
					}
					break;

				// Only types 0x50, 0x53, 0x41, 0x4E, 0x4D, 0x44 and 0x43 are accepted. The LRC is
				// the XOR of every byte from the type through the last data byte; STX and ETX are
				// left out.
				case FRAMETYPE:
					L_BluetoothLog.d(DEBUG_TAG,
							"FRAMETYPE");
					L_BluetoothLog.d(
							DEBUG_TAG,
							"FRAMETYPE="
									+ String.valueOf(rawDataList.get(0)));

					// 判断帧类型是否可识别
					if (rawDataList.get(0).byteValue() != 0x50
							&& rawDataList.get(0).byteValue() != 0x53
							&& rawDataList.get(0).byteValue() != 0x41
							&& rawDataList.get(0).byteValue() != 0x4E
							&& rawDataList.get(0).byteValue() != 0x4D
							&& rawDataList.get(0).byteValue() != 0x44
							&& rawDataList.get(0).byteValue() != 0x43) {
						L_BluetoothLog
								.d(DEBUG_TAG,
										"FrameType is wrong!");
						L_FrameParseException e = new L_FrameParseException(
								"FrameType is wrong!");
						e.setErrorType(FRAME_TYPE_ERROR);
						throw e;
					} else {
						// 先计算LRC
						calcLRC = (byte) (calcLRC ^ rawDataList.get(0)
								.byteValue());

						// 保存帧类型
						commFrame.setFrameType(rawDataList.get(0).byteValue());
						rawDataList.remove(0);

						// 调整状态机
						curUnpackState = FrameState.FRAMENUMBER_HI;

					}
					break;

				case FRAMENUMBER_HI:
					L_BluetoothLog.d(DEBUG_TAG,
							"FRAMENUMBER_HI,FRAMENUMBER_HI="
									+ (rawDataList.get(0).byteValue() & 0xFF));

					// 计算LRC
					calcLRC = (byte) (calcLRC ^ rawDataList.get(0).byteValue());

					frameNumber = 0;
					// The high byte is shifted into bits 8 to 15, and the 0xFF00 mask drops the
					// sign extension of a negative byte. For example, 0x9C gives 0x9C00 = 39936.
					frameNumber = rawDataList.get(0).byteValue() << 8 & 0xFF00;

					rawDataList.remove(0);

					// 调整状态机
					curUnpackState = FrameState.FRAMENUMBER_LO;

					break;

				// The low byte is added as unsigned, so bytes 0x9C and 0x05 give frame number
				// 39941.
				case FRAMENUMBER_LO:
					L_BluetoothLog.d(DEBUG_TAG,
							"FRAMENUMBER_LO,FRAMENUMBER_LO="
									+ (rawDataList.get(0).byteValue() & 0xFF));
					// 计算帧号
					frameNumber += rawDataList.get(0).byteValue() & 0xFF;

					L_BluetoothLog.d(DEBUG_TAG,
							"RcvFrameNumber=" + frameNumber);

					// 计算LRC
					calcLRC = (byte) (calcLRC ^ rawDataList.get(0).byteValue());

					rawDataList.remove(0);

					// 保存帧号
					commFrame.setFrameNumber(frameNumber);
					// 调整状态机
					curUnpackState = FrameState.FRAMELENGTH_HI;
					break;

				case FRAMELENGTH_HI:
					L_BluetoothLog.d(DEBUG_TAG,
							"FRAMELENGTH_HI");
					// 计算LRC
					calcLRC = (byte) (calcLRC ^ rawDataList.get(0).byteValue());

					frameLength = 0;
					// The high byte is shifted into a short without a mask. A high byte of 0x80 or
					// more therefore makes the length negative, and the check below rejects it.
					frameLength = (short) (rawDataList.get(0).byteValue() << 8);

					rawDataList.remove(0);

					// 调整状态机
					curUnpackState = FrameState.FRAMELENGTH_LO;

					break;

				case FRAMELENGTH_LO:
					L_BluetoothLog.d(DEBUG_TAG,
							"FRAMELENGTH_LO");
					// 计算帧长度
					frameLength += rawDataList.get(0).byteValue() & 0xFF;

					L_BluetoothLog.d(DEBUG_TAG,
							"frameLength=" + frameLength);
					// Accepted lengths run from 0 to 32767; for example, bytes 0x01 0x04 give 260.
					// The low byte is folded into the LRC only after this check passes.
					if (frameLength < 0 || frameLength > 65534) {
						L_BluetoothLog.d(DEBUG_TAG,
								"FrameLength is wrong!");
						L_FrameParseException e = new L_FrameParseException(
								"FrameLength is wrong!");
						e.setErrorType(FRAME_LENGTH_ERROR);
						throw e;
					}

					// 计算LRC
					calcLRC = (byte) (calcLRC ^ rawDataList.get(0).byteValue());

					rawDataList.remove(0);

					// 保存帧长度
					commFrame.setFrameLength(frameLength);

					// 调整状态机
					curUnpackState = FrameState.FRAMEDATA;

					break;

				// Takes one byte per pass until dataList reaches the announced length. A
				// zero-length frame moves straight to FRAMELRC without consuming a byte.
				case FRAMEDATA:

					// 循环取数据域数据
					if (dataList.size() < commFrame.getFrameLength()) {
						// 计算LRC
						calcLRC = (byte) (calcLRC ^ rawDataList.get(0)
								.byteValue());

						dataList.add(rawDataList.get(0));
						rawDataList.remove(0);

					}

					if (dataList.size() == commFrame.getFrameLength()) {
						// 全部数据读取完毕
						L_BluetoothLog.d(DEBUG_TAG,
								"FRAMEDATA--read all data=" + dataList.size());
						// 保存数据域
						commFrame.setFrameData(dataList);

						// 调整状态机
						curUnpackState = FrameState.FRAMELRC;

					}
					break;

				case FRAMELRC:
					L_BluetoothLog.d(DEBUG_TAG,
							"FRAMELRC");
					byte compareLRC = rawDataList.get(0).byteValue();
					rawDataList.remove(0);

					L_BluetoothLog.d(DEBUG_TAG,
							" calcLRC:" + (calcLRC & 0xFF) + " compareLRC:"
									+ (compareLRC & 0xFF));
					// On a mismatch, lrcError is set under mSendingLock before the throw. When
					// CtrlThread handles arg1 7 it then answers with a NAK instead of only
					// resetting. calcLRC is cleared by that reset.
					if (calcLRC != compareLRC) {
						L_FrameParseException e = new L_FrameParseException(
								"FrameLRC is wrong! calcLRC:" + (calcLRC & 0xFF)
										+ " compareLRC:" + (compareLRC & 0xFF));
						// 标记LRC错误，由控制线程回复NAK
						mSendingLock.lock();
						lrcError = true;
						mSendingLock.unlock();
						e.setErrorType(FRAME_LRC_ERROR);
						throw e;
					} else {
						// 保存帧LRC校验字节
						commFrame.setFrameLRC(compareLRC);
						// 将LRC计算结果归零
						calcLRC = 0;

						// 调整状态机
						curUnpackState = FrameState.FRAMEETX;
					}
					break;

				case FRAMEETX:
					// 判断终止符
					L_BluetoothLog.d(DEBUG_TAG,
							"FRAMEETX");
					if (rawDataList.get(0).byteValue() != ETX) {
						L_BluetoothLog.d(DEBUG_TAG,
								"ETX is wrong!");
						L_FrameParseException e = new L_FrameParseException(
								"ETX is wrong!");
						e.setErrorType(FRAME_ETX_ERROR);
						throw e;
					} else {
						// 保存帧结束符
						commFrame.setETX(rawDataList.get(0).byteValue());
						rawDataList.remove(0);

						L_BluetoothLog.d(DEBUG_TAG,
								"rawDataList size=" + rawDataList.size());

						// The data is copied into a fresh list for L_CommData, because dataList is
						// cleared and reused for the next frame.
						ArrayList<Byte> dataListNew = new ArrayList<Byte>();
						for (i = 0; i < dataList.size(); i++) {
							dataListNew.add(dataList.get(i));
						}

						L_CommData commdata = new L_CommData((byte) commFrame
								.getFrameType(), dataListNew);
						// 保存命令包上的帧号
						commdata.setFrameNum(commFrame.getFrameNumber());

						dataList.clear();

						// 清空commframe
						curUnpackState = FrameState.STX;
						commFrame = new L_CommFrame();

						// This runs under mSendingLock. A frame arriving while CONNECTED switches
						// the link to RECVING and sets lastStateIsConnected before it is posted,
						// so the control thread handles it as a reply. If mCtrlHandler is null the
						// frame is dropped.
						mSendingLock.lock();
						if (mCtrlHandler != null) {
							if (getDeviceState() == STATE_CONNECTED) {
								setDeviceState(STATE_RECVING);
								lastStateIsConnected = true;
							}
							L_BluetoothLog.d(DEBUG_TAG,
									"UnPackBluetoothFrame-send data handle event");
							Message updateMessage = mCtrlHandler
									.obtainMessage();
							updateMessage.arg1 = 0;
							updateMessage.obj = commdata;
							updateMessage.sendToTarget();

						}
						mSendingLock.unlock();
					}

					break;

				default:
					break;
				}
			}
		}

	}

	// ACK等待超时定时器任务
	private class WaitAckTimeoutTask extends TimerTask {
		/**
		 * Fires once per schedule and posts arg1 5. It checks and uses mCtrlHandler under
		 * mSendingLock, the lock the teardown holds while clearing it.
		 */
		public void run() {
			mSendingLock.lock();
			if (mCtrlHandler != null) {
				L_BluetoothLog.d(DEBUG_TAG,
						"WaitAckTimeoutTask-send ack timeout error handle event");
				Message updateMessage = mCtrlHandler.obtainMessage();
				updateMessage.arg1 = 5;
				updateMessage.obj = null;
				updateMessage.sendToTarget();
			}
			mSendingLock.unlock();

		}
	}

	// 数据等待超时定时器任务
	private class WaitDataTimeoutTask extends TimerTask {
		/**
		 * Posts arg1 14. CtrlThread treats it as a data timeout only in RECVING; in SENDING it
		 * counts as one more resend.
		 */
		public void run() {

			mSendingLock.lock();
			if (mCtrlHandler != null) {
				Message updateMessage = mCtrlHandler.obtainMessage();
				updateMessage
						.arg1 = 14;
				updateMessage.obj = null;
				updateMessage.sendToTarget();
			}
			mSendingLock.unlock();

		}
	}

	/**
	 * True from the start of downloadSendData until a matching ACK or resetSendVar clears it. A
	 * second send while it is true is refused with -1.
	 */
	private boolean mSendingState = false;
	/**
	 * Default timeouts restored by resetSendVar. downloadSendData overwrites both for each send.
	 */
	private long mAckTimeout = 1000;
	private long mDataTimeout = 5000;

	// 重置发送变量
	private void resetSendVar() {
		// 重置变量
		mAckTimeout = 1000;
		// Returns the link to CONNECTED with no send pending. Callers still stop the timers and
		// release the waiters themselves.
		mDataTimeout = 5000;
		setDeviceState(STATE_CONNECTED);
		mSendingState = false;
	}

	// 重置重连和断开连接连接变量
	private void resetOpenVar() {
		// 重置变量
		mAckTimeout = 1000;
		// Like resetSendVar, but it marks the link disconnected and closed, after which
		// downloadSendData refuses to send with -2.
		mDataTimeout = 5000;
		setDeviceState(STATE_DISCONNECT);
		mSendingState = false;
		mOpenState = false;
	}

	private int getDeviceState() {
		// The control thread, the parser and downloadSendData all read and write this state while
		// holding mSendingLock.
		return mDeviceState;
	}

	// 被线程访问，需要解决共享问题
	private int mDeviceState = 0;

	private void setDeviceState(int state) {
		mDeviceState = state;
	}

	/**
	 * 连接蓝牙设备
	 * 
	 * @param socket
	 *            , 设备
	 */
	private int connectDevice(BluetoothSocket socket) {
		// Starts SetupConnectionThread and waits at most 60 seconds. It returns 0 on success.
		// Otherwise it marks the link disconnected, cancels the thread and returns -2; a wait that
		// times out also counts as failure, because the success flag is still false.
		int nRetVal = 0;

		// 检测返回结果
		mSetupConnectionSuccess = false;
		// 创建socket连接
		mSetupConnectionCondition = new ConditionVariable();
		mSetupConnectionThread = new SetupConnectionThread(socket);
		mSetupConnectionThread.start();
		mSetupConnectionCondition.block(60 * 1000);
		// 必须先cloes后为null
		mSetupConnectionCondition.close();
		mSetupConnectionCondition = null;

		// 检测返回结果
		if (mSetupConnectionSuccess) {
			L_BluetoothLog.e(DEBUG_TAG,
					"connecting bluetooth success");
		} else {
			setDeviceState(STATE_DISCONNECT);
			// 退出线程
			if (mSetupConnectionThread != null) {
				mSetupConnectionThread.cancel();
				mSetupConnectionThread = null;
			}
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			L_BluetoothLog.e(DEBUG_TAG,
					"connecting bluetooth failed");
			nRetVal = -2;
		}

		return nRetVal;
	}

	/**
	 * Packs the frame using the current send counter and writes it, and it returns 0 in every
	 * case. A NullPointerException, as when teardown has cleared mExchangeThread, is caught. After
	 * 200 ms this releases a blocked sender and reports an unknown error.
	 */
	private int exchangeData(L_CommData commdata) {
		// 组帧并发送
		try {
			L_CommFrame commframe = L_FrameUtil.PackBluetoothFrame(commdata);

			mExchangeThread.write(commframe.toByteArray());
		} catch (NullPointerException e) {
			L_BluetoothLog
					.e(DEBUG_TAG,
							"exchangeData(CommData commdata)--NullPointerException");
			new Thread() {
				public void run() {
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					mSendFrameBlockConditione.open();
					if (dlCallback != null) {
						dlCallback
								.onDownloadError(DOWNLOAD_ERROR_UNKNOWN_ERROR);
					}
				}
			}.start();
		}

		return 0;
	}

	// 构造函数
	public L_landiDownload(BluetoothSocket bluetoothSocket, String path) {
		// Resets every field and seeds the frame counter. It then starts the reader, control and
		// parser threads in that order and marks the link open and CONNECTED.
		L_BluetoothLog.d(DEBUG_TAG,
				"landiDownload version=" + VERSION);

		mCtrlThread = null;
		mUnpackDataThread = null;
		commFrame = null;
		calcLRC = 0;
		mOpenState = false;
		mSendingState = false;
		lrcError = false;
		mCtrlHandler = null;
		lastStateIsConnected = false;
		mUnpackDataHandler = null;
		repeatCount = 0;
		mWaitAckTimeoutTimer = null;
		mWaitDataTimeoutTimer = null;
		commdata = null;

		needWaitDataTimeout = true;
		mSendFrameBlockConditione = new ConditionVariable();
		readBlockFlag = false;
		repeatCount_wrongACK = 0;
		downloadFlag = false;
		downloadSendFramFlag = false;

		curUnpackState = FrameState.STX;
		mSendingLock = new ReentrantLock();
		msocketLock = new ReentrantLock();
		// 清空解包数组
		rawDataList.clear();
		dataList.clear();

		// 创建数据缓存对象
		commFrame = new L_CommFrame();

		// 初始帧号取随机数
		try {
			// Random is seeded with the fixed value 256, so every construction starts from the
			// same number. nextInt() % 256 may be negative; the result is narrowed to a byte
			// before L_FrameUtil.init.
			Random mRandom = new Random(256);
			byte framNum = (byte) (mRandom.nextInt() % 256);
			L_BluetoothLog.d(DEBUG_TAG,
					"creator fun--framNum =" + framNum);
			// util init 初始化函数
			L_FrameUtil.init(2048, (short) framNum, (short) 0, (byte) 1);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 解包对象同步，设置解包状态机为起始状态
		synchronized (unpackObjectLock_data) {
			curUnpackState = FrameState.STX;
			// 清空解包数组
			rawDataList.clear();
			dataList.clear();

			// 创建数据缓存对象
			commFrame = new L_CommFrame();

			// 清空LRC校验码
			calcLRC = 0;
		}

		// 创建通讯线程
		mExchangeThread = new ExchangeThread(bluetoothSocket);
		mExchangeThread.start();

		// 挂起100ms，等待蓝牙通信初始化
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		// 创建数据处理线程
		L_BluetoothLog.e(DEBUG_TAG,
				"creat CtrlThread");
		mCtrlThread = new CtrlThread();
		mCtrlThread.start();

		L_BluetoothLog.e(DEBUG_TAG,
				"creat UnpackDataThread");
		// 创建数据处理线程
		mUnpackDataThread = new UnpackDataThread();
		mUnpackDataThread.start();

		// 挂起100ms，等待线程创建
		try {
			// The sleep gives both loopers time to assign mCtrlHandler and mUnpackDataHandler
			// before the link is declared open.
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		// 设置当前openState
		mOpenState = true;

		// 设置当前工作状态为：非发送状态，已连接状态
		mSendingState = false;
		setDeviceState(STATE_CONNECTED);
	}

	// 结束下载，释放线程与定时器
	public void downloadEnd() {
		// Stops both timers, quits both loopers, closes the socket and clears the download flags.
		// Afterwards exchangeData has no thread to write to, so a later send fails inside it.
		L_BluetoothLog.e(DEBUG_TAG,
				"downloadEnd begin");
		// 停止定时器
		if (mWaitDataTimeoutTimer != null) {
			mWaitDataTimeoutTimer.cancel();
			mWaitDataTimeoutTimer = null;
		}
		if (mWaitAckTimeoutTimer != null) {
			mWaitAckTimeoutTimer.cancel();
			mWaitAckTimeoutTimer = null;
		}
		// 退出消息线程
		if (mCtrlHandler != null) {
			// Every message posted to the control handler has what 0, so removeMessages(0) drops
			// all of its pending messages before the looper quits.
			mCtrlHandler.removeMessages(0);
			mCtrlHandler.getLooper().quit();
			mCtrlHandler = null;
			mCtrlThread = null;
		}

		// 退出数据接收线程

		if (mUnpackDataHandler != null) {
			mUnpackDataHandler.removeMessages(0);
			mUnpackDataHandler.getLooper().quit();
			mUnpackDataHandler = null;
			mUnpackDataThread = null;
		}

		// 退出连接线程
		if (mExchangeThread != null) {
			mExchangeThread.cancel();
			mExchangeThread = null;
		}
		dataArray.clear();

		downloadFlag = false;
		downloadSendFramFlag = false;
		downloadRcvLen = 0;
		needWaitDataTimeout = true;

		mDownloadState = DownLoadState.DOWNLOAD_END;
		L_BluetoothLog.e(DEBUG_TAG,
				"downloadEnd end");
	}

	/**
	 * Runs a whole download on the caller's thread and blocks until it ends. It checks state,
	 * reads the file, finds its type from the header, performs the CRC handshake, sends each file
	 * through downLoadSingleFile and finally sends downloadFinishData. It returns 0 on success,
	 * otherwise a negative code; every failure path clears the download flags.
	 */
	public int downLoad(String path, DownloadCallback dlCB) {
		int result = 0, ret = 0;
		downloadVendor = DOWNLOAD_VENDOR_LANDI;
		dlCallback_temp = dlCB;
		if (!mOpenState) {
			L_BluetoothLog
					.e(DEBUG_TAG,
							"downLoad: Device is not open");
			dataArray.clear();

			downloadFlag = false;
			downloadSendFramFlag = false;
			downloadRcvLen = 0;
			needWaitDataTimeout = true;
			mDownloadState = DownLoadState.DOWNLOAD_END;
			new Thread() {
				public void run() {
					if (dlCallback_temp != null) {
						dlCallback_temp
								.onDownloadError(DOWNLOAD_ERROR_DEVICE_NOT_OPEN);
					}
				}
			}.start();
			return DOWNLOAD_ERROR_DEVICE_NOT_OPEN;
		}
		// A second call while a download is running reports through dlCallback_temp, leaving
		// dlCallback of the running download in place.
		if (downloadFlag) {
			L_BluetoothLog.e(DEBUG_TAG,
					"downLoad:  is downloading state,you cann't download again");
			new Thread() {
				public void run() {
					if (dlCallback_temp != null) {
						dlCallback_temp
								.onDownloadError(DOWNLOAD_ERROR_IS_DOWNLOADING_STATE);
					}
				}
			}.start();
			return DOWNLOAD_ERROR_IS_DOWNLOADING_STATE;
		}
		// A fresh condition for each download. It starts closed, so the first block waits until
		// the control thread opens it.
		mDownLoadCondition = new ConditionVariable();
		dlCallback = dlCB;
		downloadFlag = true;
		mDownloadState = DownLoadState.DOWNLOAD_START;
		needWaitDataTimeout = false;
		downloadSendFramFlag = false;
		downloadRcvLen = 0;
		for (int i = 0; i < downloadRcvData.length; i++) {
			downloadRcvData[i] = 0;
		}
		L_BluetoothLog.d(DEBUG_TAG,
				"downLoad: filePath=" + path);

		// 判断文件类型是否可识别
		if (path.endsWith("NLP") || path.endsWith("nlp")) {
			L_BluetoothLog.w(DEBUG_TAG,
					"newLand download--0");
			// Files ending in NLP or nlp skip the header check and are sent with the fixed type
			// value 50.
			downloadVendor = DOWNLOAD_VENDOR_NEWLAND;
		}

		FileInputStream is = null;
		try {
			is = new FileInputStream(path);
		} catch (FileNotFoundException e3) {
			e3.printStackTrace();
			L_BluetoothLog
					.d(DEBUG_TAG,
							"downLoad FileNotFoundException--1");
			dataArray.clear();

			downloadFlag = false;
			downloadSendFramFlag = false;
			downloadRcvLen = 0;
			needWaitDataTimeout = true;
			mDownloadState = DownLoadState.DOWNLOAD_END;
			new Thread() {
				public void run() {
					if (dlCallback != null) {
						dlCallback
								.onDownloadError(DOWNLOAD_ERROR_FILEPATH_WRONG);
					}
				}
			}.start();
			return DOWNLOAD_ERROR_HANDSHARK_FAILED;
		}
		// 文件大小
		int size = 0;
		try {
			// available() is taken as the whole file size, and the file is read in a single call.
			// A short read is treated as failure below.
			size = is.available();
		} catch (IOException e2) {
			e2.printStackTrace();
			L_BluetoothLog
					.d(DEBUG_TAG,
							"downLoad IOException--1");
			dataArray.clear();

			downloadFlag = false;
			downloadSendFramFlag = false;
			downloadRcvLen = 0;
			needWaitDataTimeout = true;
			mDownloadState = DownLoadState.DOWNLOAD_END;
			try {
				is.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			new Thread() {
				public void run() {
					if (dlCallback != null) {
						dlCallback
								.onDownloadError(DOWNLOAD_ERROR_FILE_OPERATE_FAILED);
					}
				}
			}.start();
			return DOWNLOAD_ERROR_FILEPATH_WRONG;
		}
		int fileLen = 0;
		byte[] rawFileData = new byte[size];

		try {
			fileLen = is.read(rawFileData);
		} catch (IOException e) {
			e.printStackTrace();
			L_BluetoothLog
					.e(DEBUG_TAG,
							"downLoad: is.read failed--IOException--");
			dataArray.clear();

			downloadFlag = false;
			downloadSendFramFlag = false;
			downloadRcvLen = 0;
			needWaitDataTimeout = true;
			mDownloadState = DownLoadState.DOWNLOAD_END;
			try {
				is.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			new Thread() {
				public void run() {
					if (dlCallback != null) {
						dlCallback
								.onDownloadError(DOWNLOAD_ERROR_FILE_OPERATE_FAILED);
					}
				}
			}.start();
			return DOWNLOAD_ERROR_FILEPATH_WRONG;
		}
		if (fileLen != size) {
			L_BluetoothLog.e(DEBUG_TAG,
					"downLoad: file size!=readLen,size=" + size + ",readLen="
							+ fileLen);
			dataArray.clear();

			downloadFlag = false;
			downloadSendFramFlag = false;
			downloadRcvLen = 0;
			needWaitDataTimeout = true;
			mDownloadState = DownLoadState.DOWNLOAD_END;
			try {
				is.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			new Thread() {
				public void run() {
					if (dlCallback != null) {
						dlCallback
								.onDownloadError(DOWNLOAD_ERROR_FILE_OPERATE_FAILED);
					}
				}
			}.start();
			return DOWNLOAD_ERROR_FILEPATH_WRONG;
		}

		// Every type check reads a 16-byte header, so shorter files are rejected.
		if (fileLen < 16) {
			L_BluetoothLog.e(DEBUG_TAG,
					"fileLen<16, no surport this file");
			dataArray.clear();

			downloadFlag = false;
			downloadSendFramFlag = false;
			downloadRcvLen = 0;
			needWaitDataTimeout = true;

			mDownloadState = DownLoadState.DOWNLOAD_END;
			try {
				is.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			new Thread() {
				public void run() {
					if (dlCallback != null) {
						dlCallback
								.onDownloadError(DOWNLOAD_ERROR_NOT_SURPPORT_FILE_TYPE);
					}
				}
			}.start();
			return DOWNLOAD_ERROR_NOT_SURPPORT_FILE_TYPE;
		}
		try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
			L_BluetoothLog
					.e(DEBUG_TAG,
							"downLoad: is.close() failed--IOException--11--");
			dataArray.clear();

			downloadFlag = false;
			downloadSendFramFlag = false;
			downloadRcvLen = 0;
			needWaitDataTimeout = true;
			mDownloadState = DownLoadState.DOWNLOAD_END;

			new Thread() {
				public void run() {
					if (dlCallback != null) {
						dlCallback
								.onDownloadError(DOWNLOAD_ERROR_FILE_OPERATE_FAILED);
					}
				}
			}.start();
			return DOWNLOAD_ERROR_FILEPATH_WRONG;
		}

		byte[] fileTypeData = new byte[16];
		int type = -1;
		// landi
		if (downloadVendor == DOWNLOAD_VENDOR_LANDI) {
			// The type is found by searching the first 16 bytes, decoded as UTF-8, for a marker.
			// The first match in this order wins, and PAR matches any header that contains those
			// letters.
			for (int i = 0; i < 16; i++) {
				fileTypeData[i] = rawFileData[i];
			}
			try {
				String fileTypeString = new String(fileTypeData, new String(
						"UTF-8"));
				L_BluetoothLog.d(DEBUG_TAG,
						"fileTypeString=" + fileTypeString);
				// 取文件头对应字符
				if (fileTypeString.contains("CTRL")) {
					L_BluetoothLog.d(DEBUG_TAG,
							"file is CTRL file");
					type = CTRL;
				} else if (fileTypeString.contains("USER")) {
					L_BluetoothLog.d(DEBUG_TAG,
							"file is USER file");
					type = USER;
				} else if (fileTypeString.contains("PAR")) {
					L_BluetoothLog.d(DEBUG_TAG,
							"file is PARA file");
					type = PARA;
				} else if (fileTypeString.contains("LANDI-UNS")) {
					L_BluetoothLog.d(DEBUG_TAG,
							"file is UNS file");
					type = UNS;
				} else if (fileTypeString.contains("FONT")) {
					L_BluetoothLog.d(DEBUG_TAG,
							"file is FONT file");
					type = FONT;
				} else if (fileTypeString.contains("USCFG")) {
					L_BluetoothLog.d(DEBUG_TAG,
							"file is USCFG file");
					type = USCFG;
				} else if (fileTypeString.contains("DBCFG")) {
					L_BluetoothLog.d(DEBUG_TAG,
							"file is DBCFG file");
					type = DBCFG;
				}

				else if (fileTypeString.contains("PMPT")) {
					L_BluetoothLog.d(DEBUG_TAG,
							"file is PROMPT file");
					type = PROMPT;
				}

				else {
					L_BluetoothLog.e(DEBUG_TAG,
							"no surport type--0");
					dataArray.clear();

					downloadFlag = false;
					downloadSendFramFlag = false;
					downloadRcvLen = 0;
					needWaitDataTimeout = true;
					mDownloadState = DownLoadState.DOWNLOAD_END;
					new Thread() {
						public void run() {
							if (dlCallback != null) {
								dlCallback
										.onDownloadError(DOWNLOAD_ERROR_NOT_SURPPORT_FILE_TYPE);
							}
						}
					}.start();
					return DOWNLOAD_ERROR_NOT_SURPPORT_FILE_TYPE;
				}
			} catch (UnsupportedEncodingException e) {
				// If UTF-8 decoding were unavailable, type would stay -1 and downLoadSingleFile
				// would reject the file later.
				e.printStackTrace();
				L_BluetoothLog.e(DEBUG_TAG,
						"download:UnsupportedEncodingException");
			}
		}
		// newland
		else if (downloadVendor == DOWNLOAD_VENDOR_NEWLAND) {
			type = NEWLAND;
		}
		int fileNum = 1;
		int i = 0;
		// Package layout as read here: CRC-16 low byte then high byte at bytes 16 and 17, file
		// count little-endian at bytes 18 and 19, and the CRC covering byte 18 to the end. Bytes
		// 0x02 0x00 at 18 and 19 give fileNum 2.
		if (type == UNS) {
			isUnsFileDownload=true;
			byte uns_CRC16_low = rawFileData[16];
			byte uns_CRC16_hi = rawFileData[17];
			fileNum = (rawFileData[19] * 256 & 0xFF00)
					+ (rawFileData[18] & 0xFF);
			L_BluetoothLog.d(DEBUG_TAG,
					"download:rawFileData[16]=" + rawFileData[16]
							+ ",rawFileData[17]=" + rawFileData[17]
							+ ",rawFileData[18]=" + rawFileData[18]
							+ ",rawFileData[19]=" + rawFileData[19]);
			L_BluetoothLog.d(DEBUG_TAG,
					"download:((int)rawFileData[18])&0xff="
							+ ((rawFileData[18]) & 0xFF));
			L_BluetoothLog.d(DEBUG_TAG,
					"download:fileNum=" + (fileNum));
			L_BluetoothLog.d(DEBUG_TAG,
					"download:uns_CRC16_hi=" + (uns_CRC16_hi)
							+ ",uns_CRC16_low=" + (uns_CRC16_low));
			byte[] unsCrcData = new byte[fileLen - 18];
			for (int j = 18; j < fileLen; j++) {
				unsCrcData[j - 18] = rawFileData[j];
			}
			// 计算文件CRC，和文件中的CRC比较
			L_CRC16 verify_crc16 = new L_CRC16();
			short cac_uns_CRC16 = verify_crc16.getCrc(unsCrcData);
			byte cac_uns_CRC16_low = (byte) (cac_uns_CRC16 & 0xFF);
			byte cac_uns_CRC16_hi = (byte) ((cac_uns_CRC16 >> 8) & 0xFF);
			L_BluetoothLog.d(DEBUG_TAG,
					"download:cac_uns_CRC16_hi=" + (cac_uns_CRC16_hi & 0xFF)
							+ ",cac_uns_CRC16_low="
							+ (cac_uns_CRC16_low & 0xFF)
							+ ",cac_uns_CRC16=" + ((cac_uns_CRC16 & 0xFFFF)));
			if ((cac_uns_CRC16_low != uns_CRC16_low)
					|| (cac_uns_CRC16_hi != uns_CRC16_hi)) {
				L_BluetoothLog.e(DEBUG_TAG,
						"download:uns CRC wrong");
				dataArray.clear();

				downloadFlag = false;
				downloadSendFramFlag = false;
				downloadRcvLen = 0;
				needWaitDataTimeout = true;
				mDownloadState = DownLoadState.DOWNLOAD_END;
				new Thread() {
					public void run() {
						if (dlCallback != null) {
							dlCallback
									.onDownloadError(DOWNLOAD_ERROR_UNS_FILE_CRC_ERROR);
						}
					}
				}.start();
				return DOWNLOAD_ERROR_NOT_SURPPORT_FILE_TYPE;
			}
			AllFileTotalFrame = 0;
			currentDownloadFrame = 0;
			// The first pass checks every entry and counts sectors for progress. Entry k sits at
			// 128 + 32k, with its offset at bytes +0 to +3 and its length at +4 to +7, both
			// little-endian. A 10000-byte entry needs (10000 + 4095) / 4096 = 3 sectors. PARA
			// entries are capped at 8192 bytes, which is two sectors.
			for (int k = 0; k < fileNum; k++) {
				int fileOffSet = (rawFileData[k * 32 + 131] * 256 * 256 * 256 & 0xFF000000)
						+ (rawFileData[k * 32 + 130] * 256 * 256 & 0xFF0000)
						+ (rawFileData[k * 32 + 129] * 256 & 0xFF00)
						+ (rawFileData[k * 32 + 128] & 0xFF);
				int fileLen1 = (rawFileData[k * 32 + 135] * 256 * 256 * 256 & 0xFF000000)
						+ (rawFileData[k * 32 + 134] * 256 * 256 & 0xFF0000)
						+ (rawFileData[k * 32 + 133] * 256 & 0xFF00)
						+ (rawFileData[k * 32 + 132] & 0xFF);
				L_BluetoothLog.d(DEBUG_TAG,
						"download:k=" + k + ",fileOffSet=" + fileOffSet
								+ ",fileLen=" + fileLen1);

				for (int j = 0; j < 16; j++) {
					fileTypeData[j] = rawFileData[j + fileOffSet];
				}
				String fileTypeString;
				try {
					fileTypeString = new String(fileTypeData, new String(
							"UTF-8"));
					L_BluetoothLog.d(DEBUG_TAG,
							"download:k=" + k + ",fileTypeString="
									+ fileTypeString);
					// 取文件头对应字符
					if (fileTypeString.contains("CTRL")) {
						L_BluetoothLog.d(DEBUG_TAG,
								"download:k=" + k + ",file is CTRL file");
					} else if (fileTypeString.contains("USER")) {
						L_BluetoothLog.d(DEBUG_TAG,
								"download:k=" + k + ",file is USER file");
					} else if (fileTypeString.contains("PAR")) {
						L_BluetoothLog.d(DEBUG_TAG,
								"download:k=" + k + ",file is PARA file");
						if (fileLen1 > 8 * 1024) {
							L_BluetoothLog
									.d(DEBUG_TAG,
											"download:k="
													+ k
													+ ",PARA file--fileLen="
													+ fileLen1
													+ ",set it to 8192");
							fileLen1 = 8 * 1024;
						} else {
							L_BluetoothLog.d(DEBUG_TAG,
									"download:k=" + k + ",PARA file--fileLen="
											+ fileLen1);
						}
					} else if (fileTypeString.contains("FONT")) {
						L_BluetoothLog.d(DEBUG_TAG,
								"download:k=" + k + ",file is FONT file");
					} else if (fileTypeString.contains("USCFG")) {
						L_BluetoothLog.d(DEBUG_TAG,
								"download:k=" + k + ",file is USCFG file");
					} else if (fileTypeString.contains("DBCFG")) {
						L_BluetoothLog.d(DEBUG_TAG,
								"download:k=" + k + ",file is DBCFG file");
					} else if (fileTypeString.contains("PMPT")) {
						L_BluetoothLog.d(DEBUG_TAG,
								"download:k=" + k + ",file is PROMPT file");
					}

					else {
						L_BluetoothLog.e(DEBUG_TAG,
								"download:k=" + k + ",no surport type--0");
						dataArray.clear();

						downloadFlag = false;
						downloadSendFramFlag = false;
						downloadRcvLen = 0;
						needWaitDataTimeout = true;
						mDownloadState = DownLoadState.DOWNLOAD_END;
						new Thread() {
							public void run() {
								if (dlCallback != null) {
									dlCallback
											.onDownloadError(DOWNLOAD_ERROR_NOT_SURPPORT_FILE_TYPE_IN_UNS);
								}
							}
						}.start();
						return DOWNLOAD_ERROR_NOT_SURPPORT_FILE_TYPE;
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					L_BluetoothLog.e(DEBUG_TAG, "download:i=" + i
							+ ",UnsupportedEncodingException--11");
				}
				int singleFileTotalFrame = (fileLen1 + SECTOR_SIZE - 1)
						/ SECTOR_SIZE;
				AllFileTotalFrame += singleFileTotalFrame;
				L_BluetoothLog.d(DEBUG_TAG,
						"download:k=" + k + ",fileLen=" + fileLen1
								+ ",singleFileTotalFrame="
								+ singleFileTotalFrame);
			}
			
			L_BluetoothLog.d(DEBUG_TAG,
					"download:AllFileTotalFrame=" + AllFileTotalFrame);
			// Handshake: 0x70 followed by the package CRC, high byte then low byte. With
			// downloadSendFramFlag true a matching ACK alone finishes the step, and no data timer
			// is armed.
			byte[] data = new byte[3];
			data[0] = 0x70;
			data[1] = uns_CRC16_hi;
			data[2] = uns_CRC16_low;
			dataArray.clear();
			for (int k = 0; k < 3; k++) {
				dataArray.add(Byte.valueOf(data[k]));
			}
			
			downloadSendFramFlag = true;
			needWaitDataTimeout = false;
			ret = downloadSendData(dataArray, 1000);
			if (ret < 0) {
				L_BluetoothLog.d(DEBUG_TAG,
						"downloadSendData failed--222222");
				dataArray.clear();

				downloadFlag = false;
				downloadSendFramFlag = false;
				downloadRcvLen = 0;
				needWaitDataTimeout = true;
				mDownloadState = DownLoadState.DOWNLOAD_END;
				new Thread() {
					public void run() {
						if (dlCallback != null) {
							dlCallback
									.onDownloadError(DOWNLOAD_ERROR_HANDSHARK_FAILED);
						}
					}
				}.start();
				return DOWNLOAD_ERROR_NOT_SURPPORT_FILE_TYPE_IN_UNS;
			}
			L_BluetoothLog.d(DEBUG_TAG,
					"mDownLoadCondition block--3333333");
			// Waits up to 10 s for the control thread's result. If nothing opens the condition,
			// mDownloadState still holds DOWNLOAD_START, which falls to default and fails.
			mDownLoadCondition.block(10 * 1000);
			mDownLoadCondition.close();
			L_BluetoothLog
					.d(DEBUG_TAG,
							"mDownLoadCondition close--333333333");
			L_BluetoothLog.d(DEBUG_TAG, "333333--mDownloadState="
					+ mDownloadState);
			// 只有收到正确的ACK才继续

			switch (mDownloadState) {
			case DOWNLOAD_SEND_OK:
				break;
			case DOWNLOAD_TIMEOUT:
				L_BluetoothLog.e(DEBUG_TAG,
						"DOWNLOAD_TIMEOUT--3");
				dataArray.clear();

				downloadFlag = false;
				downloadSendFramFlag = false;
				downloadRcvLen = 0;
				needWaitDataTimeout = true;
				mDownloadState = DownLoadState.DOWNLOAD_END;
				return DOWNLOAD_ERROR_NOT_SURPPORT_FILE_TYPE_IN_UNS;
			case DOWNLOAD_ERROR:
				L_BluetoothLog.e(DEBUG_TAG,
						"DOWNLOAD_ERROR--3");
				dataArray.clear();

				downloadFlag = false;
				downloadSendFramFlag = false;
				downloadRcvLen = 0;
				needWaitDataTimeout = true;
				mDownloadState = DownLoadState.DOWNLOAD_END;
				return DOWNLOAD_ERROR_NOT_SURPPORT_FILE_TYPE_IN_UNS;
			default:
				L_BluetoothLog.e(DEBUG_TAG,
						"default--DOWNLOAD_ERROR--3");
				dataArray.clear();

				downloadFlag = false;
				downloadSendFramFlag = false;
				downloadRcvLen = 0;
				needWaitDataTimeout = true;
				mDownloadState = DownLoadState.DOWNLOAD_END;
				return DOWNLOAD_ERROR_NOT_SURPPORT_FILE_TYPE_IN_UNS;
			}

			// The second pass sends each file. The first failure stops the loop with i at that
			// file's index, so the check after both branches sees i below fileNum and returns
			// result.
			for (i = 0; i < fileNum; i++) {
				int fileOffSet = (rawFileData[i * 32 + 131] * 256 * 256 * 256 & 0xFF000000)
						+ (rawFileData[i * 32 + 130] * 256 * 256 & 0xFF0000)
						+ (rawFileData[i * 32 + 129] * 256 & 0xFF00)
						+ (rawFileData[i * 32 + 128] & 0xFF);
				int fileLen1 = (rawFileData[i * 32 + 135] * 256 * 256 * 256 & 0xFF000000)
						+ (rawFileData[i * 32 + 134] * 256 * 256 & 0xFF0000)
						+ (rawFileData[i * 32 + 133] * 256 & 0xFF00)
						+ (rawFileData[i * 32 + 132] & 0xFF);
				L_BluetoothLog.d(DEBUG_TAG,
						"download:i=" + i + ",fileOffSet=" + fileOffSet
								+ ",fileLen=" + fileLen1);
				// The entry's bytes are copied out so that downLoadSingleFile and its CRC see only
				// this file.
				byte[] fileData = new byte[fileLen1];
				for (int m = fileOffSet; m < fileOffSet + fileLen1; m++) {
					fileData[m-fileOffSet] = rawFileData[m];
				}

				for (int j = 0; j < 16; j++) {
					fileTypeData[j] = fileData[j];
				}

				int fileType = -1;
				try {
					String fileTypeString = new String(fileTypeData,
							new String("UTF-8"));
					L_BluetoothLog.d(DEBUG_TAG,
							"download:i=" + i + ",fileTypeString="
									+ fileTypeString);
					// 取文件头对应字符
					if (fileTypeString.contains("CTRL")) {
						L_BluetoothLog.d(DEBUG_TAG,
								"download:i=" + i + ",file is CTRL file");
						fileType = CTRL;
					} else if (fileTypeString.contains("USER")) {
						L_BluetoothLog.d(DEBUG_TAG,
								"download:i=" + i + ",file is USER file");
						fileType = USER;
					} else if (fileTypeString.contains("PAR")) {
						L_BluetoothLog.d(DEBUG_TAG,
								"download:i=" + i + ",file is PARA file");
						fileType = PARA;
						if (fileLen1 > 8 * 1024) {
							L_BluetoothLog
									.d(DEBUG_TAG,
											"download:i="
													+ i
													+ ",PARA file--fileLen="
													+ fileLen1
													+ ",set it to 8192");
							fileLen1 = 8 * 1024;
						} else {
							L_BluetoothLog.d(DEBUG_TAG,
									"download:i=" + i + ",PARA file--fileLen="
											+ fileLen1);
						}
					} else if (fileTypeString.contains("FONT")) {
						L_BluetoothLog.d(DEBUG_TAG,
								"download:i=" + i + ",file is FONT file");
						fileType = FONT;
					} else if (fileTypeString.contains("USCFG")) {
						L_BluetoothLog.d(DEBUG_TAG,
								"download:i=" + i + ",file is USCFG file");
						fileType = USCFG;
					} else if (fileTypeString.contains("DBCFG")) {
						L_BluetoothLog.d(DEBUG_TAG,
								"download:i=" + i + ",file is DBCFG file");
						fileType = DBCFG;
					} else if (fileTypeString.contains("PMPT")) {
						L_BluetoothLog.d(DEBUG_TAG,
								"download:i=" + i + ",file is PROMPT file");
						fileType = PROMPT;
					}

					else {
						L_BluetoothLog.e(DEBUG_TAG,
								"download:i=" + i + ",no surport type--0");
						dataArray.clear();

						downloadFlag = false;
						downloadSendFramFlag = false;
						downloadRcvLen = 0;
						needWaitDataTimeout = true;
						mDownloadState = DownLoadState.DOWNLOAD_END;
						new Thread() {
							public void run() {
								if (dlCallback != null) {
									dlCallback
											.onDownloadError(DOWNLOAD_ERROR_NOT_SURPPORT_FILE_TYPE_IN_UNS);
								}
							}
						}.start();
						return DOWNLOAD_ERROR_NOT_SURPPORT_FILE_TYPE;
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					L_BluetoothLog.e(DEBUG_TAG, "download:i=" + i
							+ ",UnsupportedEncodingException--11");
				}
				// PARA data is cut to the capped length before sending, so its CRC and its size
				// both describe at most 8192 bytes.
				if (fileType == PARA) {
					byte[] par_fileData = new byte[fileLen1];
					for (int p = 0; p < fileLen1; p++) {
						par_fileData[p] = fileData[p];
					}
					ret = downLoadSingleFile(par_fileData, fileType, fileLen1);
					if (ret != 0) {
						result = ret;
						break;
					}
				} else {
					ret = downLoadSingleFile(fileData, fileType, fileLen1);
					if (ret != 0) {
						result = ret;
						break;
					}
				}
				// Finished sectors accumulate so that progress for the next file continues from
				// the package-wide total.
				currentDownloadFrame += (fileLen1 + SECTOR_SIZE - 1)
						/ SECTOR_SIZE;
			}
		} else {
			L_BluetoothLog.d(DEBUG_TAG, "download: not uns file");
			// 下载前先完成一次握手
			L_CRC16 verify_crc16 = new L_CRC16();
			// For a single file the handshake CRC covers the whole file as read, even when a PARA
			// file is afterwards cut to 8192 bytes.
			short data_CRC16 = verify_crc16.getCrc(rawFileData);
			byte data_CRC16_low = (byte) (data_CRC16 & 0xFF);
			byte data_CRC16_hi = (byte) ((data_CRC16 >> 8) & 0xFF);
			L_BluetoothLog.d(DEBUG_TAG,
					"downLoad:0x70+crc-- data_CRC16 = "
							+ ((data_CRC16 & 0xFFFF)) + ",data_CRC16_hi="
							+ (data_CRC16_hi & 0xFF) + ",data_CRC16_low="
							+ (data_CRC16_low & 0xFF));
			byte[] data = new byte[3];
			data[0] = 0x70;
			data[1] = data_CRC16_hi;
			data[2] = data_CRC16_low;

			dataArray.clear();
			for (int k = 0; k < 3; k++) {
				dataArray.add(Byte.valueOf(data[k]));
			}
			downloadSendFramFlag = true;
			needWaitDataTimeout = false;
			ret = downloadSendData(dataArray, 1000);// 发送crc，等待后台接收
			if (ret < 0) {
				L_BluetoothLog.d(DEBUG_TAG,
						"downloadSendData failed--3333333");
				dataArray.clear();

				downloadFlag = false;
				downloadSendFramFlag = false;
				downloadRcvLen = 0;
				needWaitDataTimeout = true;
				mDownloadState = DownLoadState.DOWNLOAD_END;
				new Thread() {
					public void run() {
						if (dlCallback != null) {
							dlCallback
									.onDownloadError(DOWNLOAD_ERROR_HANDSHARK_FAILED);
						}
					}
				}.start();
				return DOWNLOAD_ERROR_NOT_SURPPORT_FILE_TYPE_IN_UNS;
			}
			L_BluetoothLog.d(DEBUG_TAG,
					"mDownLoadCondition block--44444444");
			mDownLoadCondition.block(10 * 1000);
			mDownLoadCondition.close();
			L_BluetoothLog
					.d(DEBUG_TAG,
							"mDownLoadCondition close--44444444444");
			L_BluetoothLog.d(DEBUG_TAG, "444444444--mDownloadState="
					+ mDownloadState);
			// 只有收到正确的ACK才继续

			switch (mDownloadState) {
			case DOWNLOAD_SEND_OK:
				break;
			case DOWNLOAD_TIMEOUT:
				L_BluetoothLog.e(DEBUG_TAG,
						"DOWNLOAD_TIMEOUT--3");
				dataArray.clear();

				downloadFlag = false;
				downloadSendFramFlag = false;
				downloadRcvLen = 0;
				needWaitDataTimeout = true;
				mDownloadState = DownLoadState.DOWNLOAD_END;
				return DOWNLOAD_ERROR_NOT_SURPPORT_FILE_TYPE_IN_UNS;

			case DOWNLOAD_ERROR:
				L_BluetoothLog.e(DEBUG_TAG,
						"DOWNLOAD_ERROR--3");
				dataArray.clear();

				downloadFlag = false;
				downloadSendFramFlag = false;
				downloadRcvLen = 0;
				needWaitDataTimeout = true;
				mDownloadState = DownLoadState.DOWNLOAD_END;
				return DOWNLOAD_ERROR_NOT_SURPPORT_FILE_TYPE_IN_UNS;
			default:
				L_BluetoothLog.e(DEBUG_TAG,
						"default--DOWNLOAD_ERROR--3");
				dataArray.clear();

				downloadFlag = false;
				downloadSendFramFlag = false;
				downloadRcvLen = 0;
				needWaitDataTimeout = true;
				mDownloadState = DownLoadState.DOWNLOAD_END;
				return DOWNLOAD_ERROR_NOT_SURPPORT_FILE_TYPE_IN_UNS;
			}
			
			fileNum = 1;
			currentDownloadFrame = 0;
			isUnsFileDownload=false;
			if (type == PARA) {
				if (fileLen > 8 * 1024) {
					L_BluetoothLog.d(DEBUG_TAG, "download:PARA file--size="
							+ fileLen + ",set it to 8192");
					fileLen = 8 * 1024;
				} else {
					L_BluetoothLog.d(DEBUG_TAG, "download:PARA file--fileLen="
							+ fileLen);
				}
				AllFileTotalFrame = (fileLen + SECTOR_SIZE - 1) / SECTOR_SIZE;
				L_BluetoothLog.d(DEBUG_TAG,
						"download:AllFileTotalFrame=" + AllFileTotalFrame);
				byte[] par_fileData = new byte[fileLen];
				for (int j = 0; j < fileLen; j++) {
					par_fileData[j] = rawFileData[j];
				}
				ret = downLoadSingleFile(par_fileData, type, fileLen);
				result = ret;
				// i counts finished files. Reaching fileNum, which is 1 here, is what triggers the
				// finish frame below.
				if (ret == 0) {
					i++;
				}
				
			} else {
				AllFileTotalFrame = (fileLen + SECTOR_SIZE - 1) / SECTOR_SIZE;
				L_BluetoothLog.d(DEBUG_TAG,
						"download:AllFileTotalFrame=" + AllFileTotalFrame);
				ret = downLoadSingleFile(rawFileData, type, fileLen);
				result = ret;
				if (ret == 0) {
					i++;
				}
				
			}
		}
		L_BluetoothLog.d(DEBUG_TAG, "download:fileNum=" + fileNum + ",i=" + i);
		// Once all files are done, downloadFinishData is sent and its ACK required; only then does
		// onDownloadComplete run. The success path leaves downloadFlag set, so another downLoad is
		// refused with DOWNLOAD_ERROR_IS_DOWNLOADING_STATE until downloadEnd clears it.
		if (i == fileNum) {
			dataArray.clear();
			for (int k = 0; k < downloadFinishData.length; k++) {
				dataArray.add(Byte.valueOf(downloadFinishData[k]));
			}
			downloadSendFramFlag = true;
			needWaitDataTimeout = false;
			ret = downloadSendData(dataArray, 1000);
			if (ret < 0) {
				L_BluetoothLog.d(DEBUG_TAG,
						"downloadSendData failed--5");
				dataArray.clear();

				downloadFlag = false;
				downloadSendFramFlag = false;
				downloadRcvLen = 0;
				needWaitDataTimeout = true;
				mDownloadState = DownLoadState.DOWNLOAD_END;
				new Thread() {
					public void run() {
						if (dlCallback != null) {
							dlCallback
									.onDownloadError(DOWNLOAD_ERROR_UNKNOWN_ERROR);
						}
					}
				}.start();
				return DOWNLOAD_ERROR_NO_RESPOND_ACK;
			}
			L_BluetoothLog.d(DEBUG_TAG, "mDownLoadCondition block--5");
			mDownLoadCondition.block(10 * 1000);
			mDownLoadCondition.close();
			L_BluetoothLog.d(DEBUG_TAG, "mDownLoadCondition close--5");
			L_BluetoothLog.d(DEBUG_TAG, "4--mDownloadState=" + mDownloadState);
			switch (mDownloadState) {
			case DOWNLOAD_SEND_OK:

				break;
			case DOWNLOAD_TIMEOUT:
				L_BluetoothLog.e(DEBUG_TAG,
						"DOWNLOAD_TIMEOUT--5");
				dataArray.clear();

				downloadFlag = false;
				downloadSendFramFlag = false;
				downloadRcvLen = 0;
				needWaitDataTimeout = true;
				mDownloadState = DownLoadState.DOWNLOAD_END;
				return DOWNLOAD_ERROR_NO_RESPOND_ACK;
			case DOWNLOAD_ERROR:
				L_BluetoothLog.e(DEBUG_TAG,
						"DOWNLOAD_ERROR--5");
				dataArray.clear();

				downloadFlag = false;
				downloadSendFramFlag = false;
				downloadRcvLen = 0;
				needWaitDataTimeout = true;
				mDownloadState = DownLoadState.DOWNLOAD_END;
				return DOWNLOAD_ERROR_NO_RESPOND_ACK;
			default:
				L_BluetoothLog.e(DEBUG_TAG,
						"default--DOWNLOAD_ERROR--5");
				dataArray.clear();

				downloadFlag = false;
				downloadSendFramFlag = false;
				downloadRcvLen = 0;
				needWaitDataTimeout = true;
				mDownloadState = DownLoadState.DOWNLOAD_END;
				return DOWNLOAD_ERROR_NO_RESPOND_ACK;

			}
			L_BluetoothLog.d(DEBUG_TAG,
					"Download successful");
			new Thread() {
				public void run() {
					if (dlCallback != null) {
						dlCallback.onDownloadComplete();
					}
				}
			}.start();
			return 0;
		}

		L_BluetoothLog.d(DEBUG_TAG, "Download failed--" + i
				+ " files downloaded");
		return result;
	}

	/**
	 * Sends one file in three phases. First a 0x50 command naming the type, then a 0x06 command
	 * carrying the file CRC and a 4-byte length; the device answers each with a data frame. Then
	 * come 4096-byte sectors, each sent as two ACKed bulks of up to 2048 bytes. Returns 0 when
	 * every sector has been sent, otherwise a negative code.
	 */
	private int downLoadSingleFile(byte[] rawFileData, int type, int fileLen1) {
		final int singleFileLen = fileLen1;
		L_BluetoothLog.w(DEBUG_TAG, "downLoadSingleFile begin,type=" + type);
		int result = DOWNLOAD_ERROR_DEVICE_NOT_OPEN, ret = 0;
		int i;
		mDownloadState = DownLoadState.DOWNLOAD_START;
		needWaitDataTimeout = false;
		downloadSendFramFlag = false;
		downloadRcvLen = 0;
		// downloadRcvData is cleared so that a short reply cannot leave behind bytes from an
		// earlier step.
		for (i = 0; i < downloadRcvData.length; i++) {
			downloadRcvData[i] = 0;
		}
		dataArray.clear();
		byte[] data = new byte[20];
		data[0] = 0x50;
		dataArray.add(Byte.valueOf(data[0]));
		// The second byte of the command selects the file type. An unknown type fails before
		// anything is sent.
		if (type == CTRL) {
			data[1] = 0x43;
			dataArray.add(Byte.valueOf(data[1]));
		} else if (type == USER) {
			data[1] = 0x55;
			dataArray.add(Byte.valueOf(data[1]));
		} else if (type == PARA) {
			data[1] = 0x50;
			dataArray.add(Byte.valueOf(data[1]));
		} else if (type == FONT) {
			data[1] = 0x44;
			dataArray.add(Byte.valueOf(data[1]));
		} else if (type == USCFG) {
			data[1] = 0x47;
			dataArray.add(Byte.valueOf(data[1]));
		} else if (type == DBCFG) {
			data[1] = 0x48;
			dataArray.add(Byte.valueOf(data[1]));
		}

		else if (type == PROMPT) {
			data[1] = 0x4F;
			dataArray.add(Byte.valueOf(data[1]));
		}

		else if (type == NEWLAND) {
			data[1] = 0x4E;
			dataArray.add(Byte.valueOf(data[1]));
		}

		else {
			L_BluetoothLog.e(DEBUG_TAG,
					"no surport type--2");
			dataArray.clear();

			downloadFlag = false;
			downloadSendFramFlag = false;
			downloadRcvLen = 0;
			needWaitDataTimeout = true;
			mDownloadState = DownLoadState.DOWNLOAD_END;
			new Thread() {
				public void run() {
					if (dlCallback != null) {
						dlCallback
								.onDownloadError(DOWNLOAD_ERROR_NOT_SURPPORT_FILE_TYPE);
					}
				}
			}.start();
			return DOWNLOAD_ERROR_NOT_SURPPORT_FILE_TYPE;
		}

		// The data timer is armed because this step needs the device's data reply, not just an
		// ACK. downloadSendFramFlag is false, so the ACK does not wake this thread.
		needWaitDataTimeout = true;
		ret = downloadSendData(dataArray, 5000);
		if (ret < 0) {
			L_BluetoothLog.e(DEBUG_TAG,
					"downloadSendData failed--1");
			dataArray.clear();

			downloadFlag = false;
			downloadSendFramFlag = false;
			downloadRcvLen = 0;
			needWaitDataTimeout = true;
			mDownloadState = DownLoadState.DOWNLOAD_END;
			new Thread() {
				public void run() {
					if (dlCallback != null) {
						dlCallback
								.onDownloadError(DOWNLOAD_ERROR_HANDSHARK_FAILED);
					}
				}
			}.start();
			return DOWNLOAD_ERROR_NOT_SURPPORT_FILE_TYPE_IN_UNS;
		}
		L_BluetoothLog.d(DEBUG_TAG,
				"mDownLoadCondition block--1");
		mDownLoadCondition.block(10 * 1000);
		mDownLoadCondition.close();
		L_BluetoothLog.d(DEBUG_TAG,
				"mDownLoadCondition close--1");
		L_BluetoothLog.d(DEBUG_TAG, "1--mDownloadState="
				+ mDownloadState);
		// 必须收到后台返回的数据才继续

		switch (mDownloadState) {
		// Only DOWNLOAD_RECEIVE continues. An ACK with no reply leaves DOWNLOAD_SEND_OK, which
		// fails through default.
		case DOWNLOAD_RECEIVE:
			break;
		case DOWNLOAD_TIMEOUT:
			// 下载失败，重置下载标志
			L_BluetoothLog.e(DEBUG_TAG,
					"DOWNLOAD_TIMEOUT--1");
			dataArray.clear();

			downloadFlag = false;
			downloadSendFramFlag = false;
			downloadRcvLen = 0;
			needWaitDataTimeout = true;
			mDownloadState = DownLoadState.DOWNLOAD_END;
			new Thread() {
				public void run() {
					if (dlCallback != null) {
						dlCallback
								.onDownloadError(DOWNLOAD_ERROR_HANDSHARK_FAILED);
					}
				}
			}.start();
			return DOWNLOAD_ERROR_NOT_SURPPORT_FILE_TYPE_IN_UNS;

		case DOWNLOAD_ERROR:
			// 下载失败，重置下载标志
			L_BluetoothLog.e(DEBUG_TAG,
					"DOWNLOAD_ERROR--1");
			dataArray.clear();

			downloadFlag = false;
			downloadSendFramFlag = false;
			downloadRcvLen = 0;
			needWaitDataTimeout = true;
			mDownloadState = DownLoadState.DOWNLOAD_END;
			new Thread() {
				public void run() {
					if (dlCallback != null) {
						dlCallback
								.onDownloadError(DOWNLOAD_ERROR_HANDSHARK_FAILED);
					}
				}
			}.start();
			return DOWNLOAD_ERROR_NOT_SURPPORT_FILE_TYPE_IN_UNS;
		default:
			// 下载失败，重置下载标志
			L_BluetoothLog.e(DEBUG_TAG,
					"default--DOWNLOAD_ERROR--1");
			dataArray.clear();

			downloadFlag = false;
			downloadSendFramFlag = false;
			downloadRcvLen = 0;
			needWaitDataTimeout = true;
			mDownloadState = DownLoadState.DOWNLOAD_END;
			new Thread() {
				public void run() {
					if (dlCallback != null) {
						dlCallback
								.onDownloadError(DOWNLOAD_ERROR_HANDSHARK_FAILED);
					}
				}
			}.start();
			return DOWNLOAD_ERROR_NOT_SURPPORT_FILE_TYPE_IN_UNS;

		}
		// The reply must start with 0x50. Bytes 1 and 2 are compared with this file's CRC, and
		// bytes 3 and 4 give the sector to resume from.
		byte tmprcv = downloadRcvData[0];
		if (tmprcv != 0x50) {
			L_BluetoothLog.d(DEBUG_TAG,
					"hand shake failed,tmprcv!=0x50");
			dataArray.clear();

			downloadFlag = false;
			downloadSendFramFlag = false;
			downloadRcvLen = 0;
			needWaitDataTimeout = true;
			mDownloadState = DownLoadState.DOWNLOAD_END;
			new Thread() {
				public void run() {
					if (dlCallback != null) {
						dlCallback
								.onDownloadError(DOWNLOAD_ERROR_HANDSHARK_FAILED);
					}
				}
			}.start();
			return DOWNLOAD_ERROR_NOT_SURPPORT_FILE_TYPE_IN_UNS;
		}
		byte rcv_CRC16_hi = downloadRcvData[1];
		byte rcv_CRC16_low = downloadRcvData[2];
		int rcvFrameno = (downloadRcvData[3] * 256 & 0xFF00)
				+ (downloadRcvData[4] & 0xFF);
		// 65535 is read as sector 0, so everything is sent. Bytes 0x00 0x03 give 3, so sectors 0
		// to 2 are skipped unless the CRC differs.
		if (rcvFrameno == 65535) {
			rcvFrameno = 0;
		}
		L_BluetoothLog.d(DEBUG_TAG,
				"downLoad: rcv_CRC16_hi = " + rcv_CRC16_hi
						+ ",rcv_CRC16_low=" + rcv_CRC16_low + ",rcvFrameno="
						+ rcvFrameno);

		dataArray.clear();
		data = new byte[20];
		data[0] = 0x06;

		boolean sendAllFrame = false;

		// 此处计算整个文件的CRC校验，和返回数据对比
		L_CRC16 verify_crc16 = new L_CRC16();
		short data_CRC16 = verify_crc16.getCrc(rawFileData);
		byte data_CRC16_low = (byte) (data_CRC16 & 0xFF);
		byte data_CRC16_hi = (byte) ((data_CRC16 >> 8) & 0xFF);
		L_BluetoothLog.d(DEBUG_TAG, "downLoad: data_CRC16 = "
				+ ((data_CRC16 & 0xFFFF)) + ",data_CRC16_hi="
				+ (data_CRC16_hi & 0xFF) + ",data_CRC16_low="
				+ (data_CRC16_low & 0xFF));
		// If the device's CRC differs from this file's CRC, every sector is sent regardless of
		// rcvFrameno.
		if ((data_CRC16_hi != rcv_CRC16_hi)
				|| (data_CRC16_low != rcv_CRC16_low)) {
			// 如果CRC校验错误，从头下载
			sendAllFrame = true;
		}
		data[1] = data_CRC16_hi;
		data[2] = data_CRC16_low;
		// For example, 5000 bytes give totalframe 2, and the length goes out big-endian as 00 00
		// 13 88.
		int totalframe = (singleFileLen + SECTOR_SIZE - 1) / SECTOR_SIZE;
		L_BluetoothLog.d(DEBUG_TAG,
				"downLoad: size = " + singleFileLen + ",totalframe="
						+ totalframe + ",rcvFrameno=" + rcvFrameno);
		// 统一改为4bytes长度
		data[3] = (byte) ((singleFileLen >> 24) & 0xFF);
		data[4] = (byte) ((singleFileLen >> 16) & 0xFF);
		data[5] = (byte) ((singleFileLen >> 8) & 0xFF);
		data[6] = (byte) (singleFileLen & 0xFF);
		
		for (int k = 0; k < 7; k++) {
			dataArray.add(Byte.valueOf(data[k]));
		}
		needWaitDataTimeout = true;
		ret = downloadSendData(dataArray, 5000);
		if (ret < 0) {
			// 下载失败，重置下载标志
			dataArray.clear();

			downloadFlag = false;
			downloadSendFramFlag = false;
			downloadRcvLen = 0;
			needWaitDataTimeout = true;
			mDownloadState = DownLoadState.DOWNLOAD_END;
			new Thread() {
				public void run() {
					if (dlCallback != null) {
						dlCallback
								.onDownloadError(DOWNLOAD_ERROR_HANDSHARK_FAILED);
					}
				}
			}.start();
			return DOWNLOAD_ERROR_NOT_SURPPORT_FILE_TYPE_IN_UNS;
		}
		L_BluetoothLog.d(DEBUG_TAG,
				"mDownLoadCondition block--2");
		mDownLoadCondition.block(10 * 1000);
		mDownLoadCondition.close();
		L_BluetoothLog.d(DEBUG_TAG,
				"mDownLoadCondition close--2");
		L_BluetoothLog.d(DEBUG_TAG, "2--mDownloadState="
				+ mDownloadState);
		// 必须收到后台返回的数据才继续

		switch (mDownloadState) {

		case DOWNLOAD_RECEIVE:
			break;

		case DOWNLOAD_TIMEOUT:
			L_BluetoothLog.e(DEBUG_TAG,
					"DOWNLOAD_TIMEOUT--1");
			dataArray.clear();

			downloadFlag = false;
			downloadSendFramFlag = false;
			downloadRcvLen = 0;
			needWaitDataTimeout = true;
			mDownloadState = DownLoadState.DOWNLOAD_END;
			new Thread() {
				public void run() {
					if (dlCallback != null) {
						dlCallback
								.onDownloadError(DOWNLOAD_ERROR_HANDSHARK_FAILED);
					}
				}
			}.start();

			return DOWNLOAD_ERROR_NOT_SURPPORT_FILE_TYPE_IN_UNS;

		case DOWNLOAD_ERROR:
			L_BluetoothLog.e(DEBUG_TAG,
					"DOWNLOAD_ERROR--1");
			dataArray.clear();

			downloadFlag = false;
			downloadSendFramFlag = false;
			downloadRcvLen = 0;
			needWaitDataTimeout = true;
			mDownloadState = DownLoadState.DOWNLOAD_END;
			new Thread() {
				public void run() {
					if (dlCallback != null) {
						dlCallback
								.onDownloadError(DOWNLOAD_ERROR_HANDSHARK_FAILED);
					}
				}
			}.start();

			return DOWNLOAD_ERROR_NOT_SURPPORT_FILE_TYPE_IN_UNS;

		default:
			L_BluetoothLog.e(DEBUG_TAG,
					"default--DOWNLOAD_ERROR--1");
			dataArray.clear();

			downloadFlag = false;
			downloadSendFramFlag = false;
			downloadRcvLen = 0;
			needWaitDataTimeout = true;
			mDownloadState = DownLoadState.DOWNLOAD_END;
			new Thread() {
				public void run() {
					if (dlCallback != null) {
						dlCallback
								.onDownloadError(DOWNLOAD_ERROR_HANDSHARK_FAILED);
					}
				}
			}.start();

			return DOWNLOAD_ERROR_NOT_SURPPORT_FILE_TYPE_IN_UNS;
		}
		tmprcv = downloadRcvData[0];
		// This reply must also start with 0x06 before any file data is sent.
		if (tmprcv != 0x06) {
			L_BluetoothLog.d(DEBUG_TAG,
					"hand shake failed,tmprcv!=0x06");
			dataArray.clear();

			downloadFlag = false;
			downloadSendFramFlag = false;
			downloadRcvLen = 0;
			needWaitDataTimeout = true;
			mDownloadState = DownLoadState.DOWNLOAD_END;
			new Thread() {
				public void run() {
					if (dlCallback != null) {
						dlCallback
								.onDownloadError(DOWNLOAD_ERROR_HANDSHARK_FAILED);
					}
				}
			}.start();
			return DOWNLOAD_ERROR_NOT_SURPPORT_FILE_TYPE_IN_UNS;
		}
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
			L_BluetoothLog
					.d(DEBUG_TAG,
							"downLoad IOException--2");
			dataArray.clear();

			downloadFlag = false;
			downloadSendFramFlag = false;
			downloadRcvLen = 0;
			needWaitDataTimeout = true;
			mDownloadState = DownLoadState.DOWNLOAD_END;
			new Thread() {
				public void run() {
					if (dlCallback != null) {
						dlCallback
								.onDownloadError(DOWNLOAD_ERROR_UNKNOWN_ERROR);
					}
				}
			}.start();
			return DOWNLOAD_ERROR_NO_RESPOND_ACK;
		}

		int sendLen = 0;
		// sendLen and sendLeft advance for every bulk, including bulks in skipped sectors, so the
		// copy offset always matches the sector index.
		int sendLeft = singleFileLen;
		{
			byte[] bulk = new byte[BULK_SIZE];
			int realsize = 0;
			byte[] sendData = new byte[BULK_SIZE + 4];
			for (i = 0; i < totalframe; i++) {
				L_BluetoothLog.d(DEBUG_TAG,
						"downLoad: totalFrame=" + totalframe + ",rcvFrameno="
								+ rcvFrameno + ",i=" + i);
				// Each sector is sent as two bulks, at j = 0 and j = 2048. For a 5000-byte file,
				// sector 0 sends 2048 bytes and then 2048 more. Sector 1 sends 904 bytes, then a
				// bulk with sendLeft 0 that carries only the 4-byte header.
				for (int j = 0; j < SECTOR_SIZE; j += BULK_SIZE) {
					downloadSendFramFlag = true;
					int h = 0;
					int singleSendLen;
					if (sendLeft > BULK_SIZE) {
						singleSendLen = BULK_SIZE;
					} else {
						singleSendLen = sendLeft;
					}
					L_BluetoothLog.d(DEBUG_TAG,
							"downLoad: h=" + h + ",sendLen=" + sendLen
									+ ",sendLeft=" + sendLeft);
					for (h = 0; h < singleSendLen; h++) {
						bulk[h] = rawFileData[h + sendLen];
					}
					realsize = h;
					sendLen += realsize;
					sendLeft = singleFileLen - sendLen;

					// The header holds the sector number's high and low byte, a flag and 0x00. The
					// flag is 0x00 only for a full first half; second halves and any short bulk
					// carry 0x01, as the 904-byte bulk does.
					if (sendAllFrame || i >= rcvFrameno) {
						// 一帧一帧发送文件数据

						sendData[0] = (byte) (i / 256);
						sendData[1] = (byte) (i % 256);
						if ((j != BULK_SIZE) && (realsize >= BULK_SIZE)) {
							sendData[2] = 0x00;
						} else {
							sendData[2] = 0x01;
						}
						sendData[3] = 0x00;
						System.arraycopy(bulk, 0, sendData, 4, realsize);
						dataArray.clear();
						for (int k = 0; k < (realsize + 4); k++) {
							dataArray.add(Byte.valueOf(sendData[k]));
						}
						// No data timer here: a bulk step ends on the ACK alone, because
						// downloadSendFramFlag is true.
						needWaitDataTimeout = false;
						ret = downloadSendData(dataArray, 1000);
						if (ret < 0) {
							L_BluetoothLog.d(DEBUG_TAG,
									"downloadSendData failed--2");
							dataArray.clear();

							downloadFlag = false;
							downloadSendFramFlag = false;
							downloadRcvLen = 0;
							needWaitDataTimeout = true;
							mDownloadState = DownLoadState.DOWNLOAD_END;
							new Thread() {
								public void run() {
									if (dlCallback != null) {
										dlCallback
												.onDownloadError(DOWNLOAD_ERROR_UNKNOWN_ERROR);
									}
								}
							}.start();
							return -5;
						}
						L_BluetoothLog.d(DEBUG_TAG,
								"mDownLoadCondition block--3");
						mDownLoadCondition.block(10 * 1000);
						mDownLoadCondition.close();
						L_BluetoothLog.d(DEBUG_TAG,
								"mDownLoadCondition close--3");
						L_BluetoothLog.d(DEBUG_TAG,
								"3--mDownloadState=" + mDownloadState);
						// 只有收到正确的ACK才继续

						switch (mDownloadState) {
						case DOWNLOAD_SEND_OK:
							break;
						case DOWNLOAD_TIMEOUT:
							L_BluetoothLog.e(DEBUG_TAG,
									"DOWNLOAD_TIMEOUT--3");
							dataArray.clear();

							downloadFlag = false;
							downloadSendFramFlag = false;
							downloadRcvLen = 0;
							needWaitDataTimeout = true;
							mDownloadState = DownLoadState.DOWNLOAD_END;
							return -5;
						case DOWNLOAD_ERROR:
							L_BluetoothLog.e(DEBUG_TAG,
									"DOWNLOAD_ERROR--3");
							dataArray.clear();

							downloadFlag = false;
							downloadSendFramFlag = false;
							downloadRcvLen = 0;
							needWaitDataTimeout = true;
							mDownloadState = DownLoadState.DOWNLOAD_END;
							return -5;
						default:
							L_BluetoothLog.e(DEBUG_TAG,
									"default--DOWNLOAD_ERROR--3");
							dataArray.clear();

							downloadFlag = false;
							downloadSendFramFlag = false;
							downloadRcvLen = 0;
							needWaitDataTimeout = true;
							mDownloadState = DownLoadState.DOWNLOAD_END;
							return -5;
						}
					}
				}
				// Progress is reported once per sector actually sent. A package reports i + 1 plus
				// the sectors of earlier files, out of AllFileTotalFrame. A single file reports i
				// + 1 out of totalframe.
				if (sendAllFrame || i >= rcvFrameno) {                  
					if(isUnsFileDownload){
						tempValue1 = i;
						tempValue2 = currentDownloadFrame;
					new Thread() {
						@Override
						public void run() {
							if (dlCallback != null) {
								dlCallback.onDownloadProgress(tempValue1+1+tempValue2,AllFileTotalFrame);
							}
						}
					}.start();
					}else{
						tempValue1 = i;
						tempValue2 = totalframe;
						new Thread() {
							@Override
							public void run() {
								if (dlCallback != null) {
									dlCallback.onDownloadProgress(tempValue1+1,tempValue2);
								}
							}
						}.start();
						
					}
				}
			}

		}

		// i equals totalframe whenever the loop runs to its end, because every failure returns
		// from inside the loop.
		if (i == totalframe) {
			result = 0;
		} else {
			return DOWNLOAD_ERROR_NO_RESPOND_ACK;
		}

		return result;
	}

	/**
	 * Sends one data frame and blocks until the control thread ends the step: a matching ACK,
	 * retries used up, a disconnect while sending, or a write error in exchangeData. Returns -2
	 * when closed, -1 when a send is already pending, and otherwise 0 even if the step failed.
	 * Callers learn the outcome from mDownloadState.
	 */
	private int downloadSendData(List<Byte> data, long timeout) {
		int nRetVal = 0;

		// 需要对状态进行判断，不是所有状态都可以
		mSendingLock.lock();
		L_BluetoothLog.e(DEBUG_TAG,
				"exchange timeout:" + timeout);
		// 检测是否是打开状态
		if (!mOpenState) {
			L_BluetoothLog.e(DEBUG_TAG,
					"exhangeData Device is not open");
			nRetVal = -2;
			mSendingLock.unlock();
			return nRetVal;
		} else {
			if (!mSendingState) { // 判断当前是否处于正在发送状态
				L_BluetoothLog.d(DEBUG_TAG,
						"Enter Sending!");

				mSendingState = true;
				setDeviceState(STATE_SENDING);

				byte[] dataArr = new byte[data.size()];
				for (int i = 0; i < data.size(); i++) {
					dataArr[i] = data.get(i).byteValue();
				}
				// 按数据长度计算ACK超时时间
				mAckTimeout = (int) (1500 + 1000 * (data.size() / 3072));
				L_BluetoothLog.d(DEBUG_TAG, "mAckTimeout = "
						+ mAckTimeout);
				// 启动超时定时器
				if (mWaitAckTimeoutTimer != null) {
					mWaitAckTimeoutTimer.cancel();
					mWaitAckTimeoutTimer = null;
				}

				mWaitAckTimeoutTimer = new Timer();
				// 设置一次性定时器
				mWaitAckTimeoutTimer.schedule(new WaitAckTimeoutTask(),
						mAckTimeout);

				// 数据超时取ACK超时和用户超时的最大值
				if (timeout > mAckTimeout)
					mDataTimeout = timeout;
				else
					mDataTimeout = mAckTimeout;

				// The data timeout is the larger of the caller's timeout and the ACK timeout: 5000
				// against 1500 gives 5000, and 1000 gives 1500. The timer starts now, so it also
				// covers the time spent waiting for the ACK.
				if (needWaitDataTimeout) {
					// 启动超时定时器
					if (mWaitDataTimeoutTimer != null) {
						mWaitDataTimeoutTimer.cancel();
						mWaitDataTimeoutTimer = null;
					}

					mWaitDataTimeoutTimer = new Timer();
					// 设置一次性定时器
					mWaitDataTimeoutTimer.schedule(new WaitDataTimeoutTask(),
							mDataTimeout);
				}

				// 向设备发送数据
				commdata = new L_CommData((byte) 0x44, data);
				exchangeData(commdata);
				// The condition is closed while mSendingLock is still held. The control thread
				// takes that lock before handling any reply, so an early ACK cannot open the
				// condition before this close and be lost.
				mSendFrameBlockConditione.close();

				mSendingLock.unlock();
				// 阻塞直到收到ACK或出错
				L_BluetoothLog.w(DEBUG_TAG,
						"mSendFrameBlockConditione block");
				// block() has no timeout, so it returns only when one of the paths above calls
				// open.
				mSendFrameBlockConditione.block();
				L_BluetoothLog.e(DEBUG_TAG,
						"mSendFrameBlockConditione block and close...");

				return nRetVal;
			}// if (!mSendingState)
			else {
				L_BluetoothLog.e(DEBUG_TAG,
						"exchanging data,can't enter exchanging data");
				// 处于通讯状态，返回非法状态错误码
				nRetVal = -1;
			}

		}
		mSendingLock.unlock();
		return nRetVal;
	}

}
