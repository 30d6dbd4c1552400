/*
 * Sends one fixed 164-byte identification packet over TCP and parses the single reply into static
 * fields of VMSSpecialService for other code to read. The constructor clears the notice state.
 * run, meant for a background thread, builds the packet from Global, VMSSpecialService and VMS
 * values, writes it, then reads control bytes, a message and an optional notice. Any failure up to
 * and including connecting sets control to 2.
 */
package com.peltalia;

import android.content.Context;
import android.util.Log;

import com.peltalia.util.Global;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;

public class TCPclient implements Runnable{
	private static final String serverIP = "app-server.example";
	private static final int serverPort = 10011;
	
	private Context m_context;
	
	/**
	 * Clearing noti_control and notiMessage here keeps a notice from an earlier run from lingering
	 * when this reply carries none.
	 */
	public TCPclient(Context context){
		this.m_context = context;
		VMSSpecialService.noti_control = 0;
		VMSSpecialService.notiMessage = null;
	}
	
	@Override
	public void run() {
		OutputStream output = null;
		DataOutputStream dos = null;
		try{
			
			int i;
			int packetSize = 0;
			byte[] msg = new byte[256];
			// Layout is a 4-byte header then five 32-byte slots at offsets 4, 36, 68, 100 and 132,
			// so 4 + 5 * 32 = 164. Each offset grows by a fixed 32 whatever the value length, and
			// a fresh array is zero-filled, so slot bytes past a shorter value stay 0.
			byte[] sendData = new byte[164]; //헤더(4) + 시리얼넘버(32) + 클라이언트 시리얼넘버(32) + 모델명(32) + Mac(32) + 버전(32)
			int headerSize = 0;
			int serialNumberSize = 0;
			int companyNameSize = 0;
			int modelNameSize = 0;
			int recommendNameSize = 0;
			int appVersionSize = 0;
			
			//header
			sendData[0] = 0x12;
			sendData[1] = 0x34;
			sendData[2] = 0x56;
			sendData[3] = 0x78;
			headerSize += 4;
			packetSize += headerSize;
			
			//serialNumber
			msg = BigEndianByteHandler.stringCopyToByte(Global.serialNumber, msg, 0);
			for(i=0; i<Global.serialNumber.length(); i++){ 
				sendData[i+packetSize] = msg[i]; 
			}
			serialNumberSize += 32;
			packetSize += serialNumberSize;
			
			//client serialNumber
			for(i=0; i<VMSSpecialService.clientSerialNumber.length; i++){ 
				sendData[i+packetSize] = VMSSpecialService.clientSerialNumber[i]; 
			}
			companyNameSize += 32;
			packetSize += companyNameSize;
			
			//modelName
			msg = BigEndianByteHandler.stringCopyToByte(VMSSpecialService.clientModelName, msg, 0);
			// When the model name is null its slot stays zero; otherwise all 32 bytes of msg are
			// copied.
			if(VMSSpecialService.clientModelName != null){
				for(i=0; i<32; i++){ sendData[i+packetSize] = msg[i]; }
			}
			modelNameSize += 32;
			packetSize += modelNameSize;
			
			//mac address
			for(i=0; i<VMSSpecialService.clientMacAddress.length; i++){ 
				sendData[i+packetSize] = VMSSpecialService.clientMacAddress[i]; 
			}
			recommendNameSize += 32;
			packetSize += recommendNameSize;
				
			//app version
			msg = BigEndianByteHandler.stringCopyToByte(VMS.appversion, msg, 0);
			if(VMS.appversion != null){
				for(i=0; i<VMS.appversion.length(); i++){ sendData[i+packetSize] = msg[i]; }
			}
			appVersionSize += 32;
			packetSize += appVersionSize;	
			
			InetAddress serverAddr = InetAddress.getByName(serverIP);
			Socket sock = new Socket(serverAddr, serverPort);
			try
			{				
				byte[] ReadByte = new byte[1024];
				byte[] header_id = new byte[4];
				
				output = sock.getOutputStream();
				dos = new DataOutputStream( output );
				
				dos.write(sendData, 0, 164);
				dos.flush();
				
				
				DataInputStream is = new DataInputStream(sock.getInputStream());
				
				// The reply is read in this order: 4-byte id, 4 bytes whose converted value is
				// discarded, one skipped byte, two control bytes, a one-byte message length, the
				// message, a notice flag byte and, when that flag is 1, a 4-byte length and the
				// notice text.
				is.read(ReadByte, 0, 4);
				
				System.arraycopy( ReadByte, 0, header_id, 0, ( ReadByte.length < 4 ? ReadByte.length : 4 ));
				
				is.read(ReadByte, 0, 4);	
			
				BigEndianByteHandler.byteToInt(ReadByte);
				is.readByte();
				byte Control_1 = is.readByte();
				byte Control_2 = is.readByte();
				byte nMsgSize = is.readByte();
				// Masking with 0xFF turns the signed byte into 0..255, so a byte of -1 becomes
				// 255.
				int control = Control_1 & 0xFF;
				int control2 = Control_2 & 0xFF;
				
				VMSSpecialService.control = control;
				VMSSpecialService.control2 = control2;
				
				int msgSize = BigEndianByteHandler.byte1ToInt(nMsgSize);
				
				byte[] bMsg = new byte[msgSize];
				is.read(ReadByte, 0, msgSize);
				System.arraycopy( ReadByte, 0, bMsg, 0, msgSize);					
				String strMsg = new String (bMsg, "euc-kr");
				VMSSpecialService.strMessage = strMsg;
				int noti_control=is.readByte();
				noti_control&=0xFF;
				VMSSpecialService.noti_control=noti_control;
				// Only a flag of exactly 1 carries a notice; any other value leaves notiMessage
				// null as the constructor set it.
				if(noti_control==1)
				{
					byte []messageSize=new byte[4];
					is.read(ReadByte, 0, 4);
					System.arraycopy(ReadByte,0,messageSize,0,(ReadByte.length<4?ReadByte.length:4));
					int length=BigEndianByteHandler.byteToInt(messageSize);
					byte []NotiMessage=new byte[length];
					is.read(ReadByte,0,length);
					System.arraycopy(ReadByte,0,NotiMessage,0,length);
					String noti_message=new String(NotiMessage,"euc-kr");
					VMSSpecialService.notiMessage=noti_message;
					Log.i("abc","noti_message : "+noti_message);

				}

				
			}catch(Exception e){				
				// Returning here skips the outer catch, so control keeps whatever was already
				// stored; the finally block still closes the streams and socket.
				return;
			}finally
			{
				
				dos.close();
				output.close();
				sock.close();
			}
		}catch(Exception ex)	{
			//실패 시 control = 2
			VMSSpecialService.control = 2;
		}	
	}

}
