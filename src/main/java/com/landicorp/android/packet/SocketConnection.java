/*
 * Plain TCP connection that opens a socket to the configured host, frames each message with a
 * two-byte length, and closes the socket afterwards. A connect must come before each send and
 * receive, because disconnect sets the socket to null. IO failures are rethrown as
 * ConnectException with codes 1001 to 1003.
 */
package com.landicorp.android.packet;

import com.landicorp.android.transapi.AppPara;
import com.landicorp.android.transapi.ConnectException;
import com.landicorp.android.transapi.Connection;
import com.landicorp.mpos.utils.DebugHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class SocketConnection implements Connection {

	/**
	 * Every message on the wire is preceded by this many length bytes, sent high byte first.
	 */
	private static final byte HEAD_BYTES = 2; 
	
	/**
	 * Seconds. The value is multiplied by 1000 for both the connect timeout and the read timeout.
	 */
	private int timeout = 60;
	
	private Socket socket ;
	


	@Override
	public void connect() throws ConnectException {
		String ip = AppPara.getInstance().getServiceIp();
		// A non-numeric port throws NumberFormatException here, outside the try block.
		int port = Integer.parseInt(AppPara.getInstance().getServicePort());
		// 系统属性 landi.pay.host ("主机:端口") 有值时, 用它替换上面的地址
		String host = System.getProperty("landi.pay.host");
		if (host != null && host.lastIndexOf(':') > 0) {
			// Splitting at the last colon keeps any earlier colons as part of the host.
			ip = host.substring(0, host.lastIndexOf(':'));
			port = Integer.parseInt(host.substring(host.lastIndexOf(':') + 1));
		}
		
		try {
			this.socket = new Socket() ;

			InetSocketAddress remoteAddr = new InetSocketAddress(ip, port);
			
			socket.setSoTimeout(timeout*1000);
			DebugHelper.d("SocketConnection", "------ <connect> ["+ip+" "+port+"] timeout("+timeout+"s)------");
			socket.connect(remoteAddr, timeout*1000);
			DebugHelper.d("SocketConnection", "------ <connect> ["+ip+" "+port+"] success");
		} catch (IOException e) {
			e.printStackTrace();
		    throw new ConnectException(1001,"连接服务器失败");
		} 
	}

	@Override
	public void send(byte[] data) throws ConnectException {
		int packetLen = 0;
		try{			
            
		
    	    OutputStream os = this.socket.getOutputStream();
 
		
    	    byte[] outData = new byte[data.length + HEAD_BYTES];
    		byte[] length = new byte[HEAD_BYTES];

    		 packetLen = data.length;
    		// For example, 300 data bytes give the prefix 0x01 0x2C.
    		length[0] = (byte) (packetLen >> 8 & 0xFF);
    		length[1] = (byte) (packetLen & 0xFF);

    		System.arraycopy(length, 0, outData, 0, HEAD_BYTES);
    		System.arraycopy(data, 0, outData, HEAD_BYTES, data.length);

    		
		
		
	
		
		
			os.write(outData);
	
		    DebugHelper.d("SocketConnection", "------ <send success>");
		} catch (IOException e) {
			e.printStackTrace();
			throw new ConnectException(1002,"数据发送失败");
			
		}
	}

	@Override
	public byte[] receive() throws ConnectException {

			try {
				InputStream mInputStream = this.socket.getInputStream();
				
				/* 读取两字节长度头 */
				byte[] bAckBuff = new byte[2];
				// readFully returns quietly at end of stream, so a short read leaves the missing
				// bytes as zero.
				readFully(mInputStream, bAckBuff, 2);

				// The masks undo Java's signed bytes. For example, 0x01 0x2C decodes to 300, and
				// the largest possible length is 65535.
				int nAckLen = ((bAckBuff[0] << 8) & 0xff00) | (bAckBuff[1] & 0x0ff);

				byte[] bResponse = new byte[nAckLen];
				if  ( nAckLen > 0 ) {
					readFully(mInputStream, bResponse, nAckLen);
				}
				DebugHelper.d("SocketConnection", "------ <receive success>");
				return bResponse ;
				
			} catch (IOException e) {
				e.printStackTrace();
			}  
			// Reached only after an IOException. A successful read has already returned.
			throw new ConnectException(1003,"数据接收出错");
	}

	/* 循环读取直到读满length字节或流结束 */
	private static void readFully(InputStream in, byte[] buffer, int length) throws IOException {
		int read = 0;
		while (read < length) {
			int n = in.read(buffer, read, length - read);
			if (n < 0) {
				break;
			}
			read += n;
		}
	}

	@Override
	public void disconnect() throws ConnectException {
		try{
			// The broad catch also covers a null socket, such as a second disconnect call, and the
			// finally block always clears the field.
			if(socket.isConnected()){
			   socket.close();
			}
		   }catch(Exception e)
		   {
			   e.printStackTrace();
			   
		   }finally{
			    this.socket = null;
			    DebugHelper.d("SocketConnection", "------ <disconnect> ------");
		   }
	}

}
