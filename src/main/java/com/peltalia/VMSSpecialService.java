/*
 * Runs as a background Android service that keeps the device awake and unlocked, passes phone
 * events to a local peer, and answers that peer's requests over loopback sockets. Incoming traffic
 * arrives on localhost port 6002. Each accepted connection gets a ClientHandler thread, which
 * checks two header bytes and hands the rest to ProcessCommand, which then dispatches on a message
 * id and type to the receive methods. Outgoing frames go to localhost port 6003, with one new
 * connection per frame: either a 40-byte header plus body written by the Send...NNNN methods, or a
 * short 5-byte frame sent through SendToClient. Screen events, call-state events and a 5-second
 * heartbeat all trigger sends, and parsed peer data lands in shared fields, many of them static,
 * that later sends read back. onCreate starts all of this in a fixed order and onDestroy undoes
 * it.
 */
package com.peltalia;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.telephony.PhoneStateListener;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.peltalia.util.Global;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;

public class VMSSpecialService extends Service
{
	public static String PROJECT_ROOT_PATH	= "/data/data/com.peltalia";
	public static String SILENT_MEDIA_FILE	= "silent.mp3";
	private static int   SILENT_MUSIC_LOOP_DELAY	= 50 * 1000;
	/**
	 * Passed to every nm.notify call in receiveEngineInfo0302, so each engine report replaces the
	 * one ongoing notification instead of adding another.
	 */
	final static int	NOTIFICATION_ID			= 506;

	private       String	TAG = "VMSSpecialService";
	private		  boolean	mbNetworkConnected = false;
	/**
	 * Checked by startNetworkLoop before each accept; volatile because onDestroy sets it on the
	 * main thread while the server thread reads it.
	 */
	private	volatile boolean	mbStopServer = false;
	/**
	 * Created and closed by the server thread, but onDestroy also closes it from the main thread
	 * to break a blocked accept.
	 */
	private		  ServerSocket mServerSock;
	private		  Thread	mServerThread;
	private       Handler	mHandler;
	
	private OutputStream	mOs;
	
	/**
	 * First byte every inbound connection must start with; any other value makes ClientHandler
	 * throw and close that connection.
	 */
	private final byte		REQUEST_FROM_VNC_SERVER = (byte)0xF0;
	
	/**
	 * Second required header byte, checked only after the first one matched; the outgoing 40-byte
	 * frames start with the same pair.
	 */
	private	final byte		REQUEST_FROM_VNC_SERVER2 = (byte)0xFF;
	
	/**
	 * Last call state forwarded; the listener ignores callbacks that repeat this state, so no
	 * duplicate frame is sent.
	 */
	private int				mCallState = TelephonyManager.CALL_STATE_IDLE;
	private String			mIncommingCallNumber;
	
	private DataInputStream mIs;
	
	private	PackageManager	mPm = null;	
	
	private PowerManager       mPwrM = null;
	private PowerManager.WakeLock mWl = null;
	
	private KeyguardManager    mKG = null;
	private static KeyguardManager.KeyguardLock mKeyguardLock = null;
	
	private KeyguardManager.KeyguardLock mKGLock = null;
	
	private MediaPlayer        mMP = null;
	
	private String             mFilePath = null;
	private Runnable           mMediaPlayRunnable = null;
	
	private BroadcastReceiver mReceiver = null;
	private static final String SMS_ACTION = "android.provider.Telephony.SMS_RECEIVED";
	
	private BroadcastReceiver mScreenLockReceiver	= null;
	private BroadcastReceiver mScreenOnOffReceiver = null;
	private BroadcastReceiver mMobileAPReceiver = null;
	
	public static String notiMessage;
	private PhoneStateListener mPhoneStateListener = null;
	
	/**
	 * Sized to the fixed fields they fill: the receive methods copy exactly that many bytes into
	 * them, and the three heartbeat-style senders overwrite macAddress with all 0xFF on every
	 * call.
	 */
	private byte macAddress[] = new byte[6];
	private byte time[] = new byte[6];
	private byte modelInfo[] = new byte[20];
	private byte osVersion[] = new byte[20];
	private byte kernelVersion[] = new byte[20];
	private byte clientSpeed[] = new byte[4];
	private byte clientCount[] = new byte[4];
	private byte modelName[] = new byte[20];
	
	/**
	 * Action string of the hotspot state broadcast, matched in MobileAPReceiver.
	 */
	private static String WIFI_AP_STATE_CHANGED = "android.net.wifi.WIFI_AP_STATE_CHANGED";
	public static  String strMessage;
	/**
	 * Read by the 0x22/0x01 handling in ProcessCommand after TCPclient.run returns: control 0
	 * triggers the refusal notice and state frame, and noti_control 1 sets VMS.noticeFlag; this
	 * class only reads them.
	 */
	public static int control = 2;
	public static int control2= 0;
	public static int noti_control= 0;
	/**
	 * Filled by receiveClientInfo0202 and receiveEngineInfo0302 and combined by setStrength to
	 * pick the notification icon.
	 */
	private static int clientspeed = 0;
	private static int clientcount = 0;
	private static boolean clientstate = false;
	private static boolean clientConnectState = false;
	private static int check_test = 0;
	/**
	 * Attempt counter for SendClientInfo2202's retries; receiveClientInfo2201 resets it to 0
	 * before each new reply.
	 */
	private static int sendMsgCount = 0;
	/**
	 * Peer identity from the last 0x22/0x01 message; SendClientStateSetting1101 and
	 * SendClientInfo2202 echo these bytes back in their headers, and until that message arrives
	 * they are zeros.
	 */
	public static byte clientMacAddress[] = new byte[6];
	public static byte clientSerialNumber[] = new byte[16];
	/**
	 * Shared by parsing and sending: the receive methods copy the peer's bytes in, while
	 * SendPhoneInfo0101, SendClientInfo0201 and SendEngineInfo0301 zero serialNumber on each call,
	 * so a received serial lasts only until the next heartbeat.
	 */
	public static byte serialNumber[] = new byte[16];
	public static byte reserved[] = new byte[10];
	public static byte bodyLenth[] = new byte[4];
	public static String clientModelName;
	
	
	final Timer timer = new Timer();
	
	
	/**
	 * Keeps the heartbeat thread in StartServer looping; it starts true, and after onDestroy
	 * clears it the loop ends within one 5-second sleep.
	 */
	private volatile boolean mbStop = true;
	
	
	public static final byte CALL_ACCEPT = 0x00;
	public static final byte CALL_REJECT = 0x01;
	public static final byte CALL_HANGUP = 0x02;
	
	
	@Override
    public IBinder onBind(Intent arg0)
    {
	    return null;
    }

	@Override
	public void onCreate()
	{
		mHandler = new Handler();
		mPm = getPackageManager();
		
		// Order matters for teardown: listeners and receivers first, then the two network threads,
		// then the wake lock and keyguard state, which onDestroy releases in roughly the reverse
		// order.
		RegisterPhoneStateListener();
		GetTelephonyService();
		ScreenLockReceiver();
		ScreenOnOffReceiver();
		
		StartServer();
		SetEnvironment();
		
		KeyguardManager km = (KeyguardManager)getSystemService(KEYGUARD_SERVICE);
		mKeyguardLock = km.newKeyguardLock("key guard");
		
		
		// super.onCreate is reached only when the keyguard is not restricting input at this
		// moment.
		if(km.inKeyguardRestrictedInputMode())
		{

		}
		
		else
		{
			super.onCreate();
		}
	}
	
	/**
	 * The services are fetched first because EnableWakeLock and DisableKeyguard skip their work
	 * while mPwrM or mKG is null.
	 */
	void SetEnvironment() {
		mPwrM = (PowerManager)getSystemService(POWER_SERVICE);
		mKG = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);
		EnableWakeLock();
		DisableKeyguard();
	}
	
	/**
	 * Forwards every call-state change to the peer, and forces the speakerphone on when
	 * Global.setting_speakerPhone is set.
	 */
	void RegisterPhoneStateListener() {
		TelephonyManager telManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		PhoneStateListener phoneStateListener =
			new PhoneStateListener() {
			
			@Override
			public void onCallStateChanged(int state, String incomingNumber) {
				if ( state != mCallState) {
					switch(state) {
						// IDLE clears the stored number and then falls through with no break, so
						// idle, ringing and off-hook all share the speakerphone step, the state
						// update and the send below.
						case TelephonyManager.CALL_STATE_IDLE:
							mIncommingCallNumber = "";
						case TelephonyManager.CALL_STATE_RINGING:
						case TelephonyManager.CALL_STATE_OFFHOOK:
							if (Global.setting_speakerPhone) {
								AudioManager am = (AudioManager) VMSSpecialService.this.getSystemService(Context.AUDIO_SERVICE);
								am.setSpeakerphoneOn(true);
							}
							// mCallState is updated before the send, so a later callback for the
							// same state is stopped by the check above.
							mCallState = state;
							// The int state is narrowed to a byte; IDLE, RINGING and OFFHOOK are
							// 0, 1 and 2, and SendCallStatesChangeInfo turns them into its two
							// frame shapes.
							SendCallStatesChangeInfo((byte)state, incomingNumber);
							break;
					}
				}
			}
		};
		
		telManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		mPhoneStateListener = phoneStateListener;
	}
	
	/**
	 * Looks up the hidden getITelephony method on the runtime TelephonyManager class by reflection
	 * and marks it accessible; the Method is not kept, and a lookup failure is only printed.
	 */
	void GetTelephonyService() {
		TelephonyManager telManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			Class<?> c = Class.forName(telManager.getClass().getName());
			Method m = c.getDeclaredMethod("getITelephony");
			m.setAccessible(true);
		} catch (Exception e) {  
			e.printStackTrace();
		}
	}
	
	/**
	 * Registers for incoming-SMS broadcasts and decodes each PDU into an SmsMessage; mReceiver
	 * stays null unless this runs, and StopSMSReceiver relies on that.
	 */
	void StartSMSReceiver() {
		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {				
				if ( intent.getAction().equals(SMS_ACTION) ) {
					Log.i(TAG, "SMS has been arrived.");
					
					Bundle bundle = intent.getExtras();
					
                    if (bundle != null) {
                        Object[] pdusObj = (Object[]) bundle.get("pdus");
                        
                        if(pdusObj != null) {
                            SmsMessage[] messages = new SmsMessage[pdusObj.length];
                            for(int i=0; i<messages.length; i++) {
                                messages[i] = SmsMessage.createFromPdu((byte[])pdusObj[i]);
                                messages[i].getDisplayMessageBody();
                                messages[i].getDisplayOriginatingAddress();
                            }
                        }
                    }
				}
			}
		};
		
        IntentFilter filter = new IntentFilter();
        filter.addAction(SMS_ACTION);
        registerReceiver(mReceiver, filter);
	}
	
	/**
	 * Logs when the user gets past the lock screen; StopScreenReceiver unregisters it.
	 */
	void ScreenLockReceiver() {
		mScreenLockReceiver = new BroadcastReceiver() {
			
			@Override
			public void onReceive(Context context, Intent intent) {
				if(intent.getAction().equals(Intent.ACTION_USER_PRESENT))	Log.i("test", "Intent.ACTION_USER_PRESENT");
			}
		};
		
		IntentFilter ScreenLockfilter = new IntentFilter();
		ScreenLockfilter.addAction(Intent.ACTION_USER_PRESENT);
		registerReceiver(mScreenLockReceiver, ScreenLockfilter);
	}
	
	/**
	 * Screen on sends a 0x23/0x01 frame with state 0 and no text, and screen off sends the same
	 * frame with state 1; SendPhoneSetting2301 maps these to their bytes.
	 */
	void ScreenOnOffReceiver() {
		mScreenOnOffReceiver = new BroadcastReceiver() {
			
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if(action.equals(Intent.ACTION_SCREEN_ON)) {
					SendPhoneSetting2301(0, null);
					Log.i("test", "Intent.ACTION_SCREEN_ON");
				}
				else if(action.equals(Intent.ACTION_SCREEN_OFF)) {
					SendPhoneSetting2301(1, null);
					Log.i("test", "Intent.ACTION_SCREEN_OFF");
				}
			}
			
		};
		
		IntentFilter ScreenOnOfffilter = new IntentFilter();
		ScreenOnOfffilter.addAction(Intent.ACTION_SCREEN_OFF);
		ScreenOnOfffilter.addAction(Intent.ACTION_SCREEN_ON);
		registerReceiver(mScreenOnOffReceiver, ScreenOnOfffilter);
	}
	
	
	
	/**
	 * Registers a logging-only call listener in mPhoneStateListener and replaces whatever was
	 * stored there, so StopPhoneStateReceiver can then detach only the listener stored last.
	 */
	void PhoneStateReceiver() {
		mPhoneStateListener = new PhoneStateListener() {

			@Override
			public void onCallStateChanged(int state, String incomingNumber) {
				
				if ( state == TelephonyManager.CALL_STATE_IDLE){
					Log.i("test", "CALL_STATE_IDLE");
				}
				else if( state == TelephonyManager.CALL_STATE_RINGING) {
					Log.i("test", "CALL_STATE_RINGING");
				}
				else if( state == TelephonyManager.CALL_STATE_OFFHOOK)
					Log.i("test", "CALL_STATE_OFFHOOK");
			}
		};
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		telephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
	}
	
	/**
	 * Watches the hotspot broadcast by its action string; when the state extra is missing, it is
	 * read as WIFI_STATE_DISABLED.
	 */
	void MobileAPReceiver() {
		mMobileAPReceiver = new BroadcastReceiver() {
			
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if(action.equals(WIFI_AP_STATE_CHANGED)) {
					if(intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED) == WifiManager.WIFI_STATE_ENABLED) {
						
					}
					else {
						
					}
				}
			}
		};
		
		IntentFilter filter = new IntentFilter();
		filter.addAction(WIFI_AP_STATE_CHANGED);
		registerReceiver(mMobileAPReceiver, filter);
	}
	
	/**
	 * Each Stop method checks its field for null because unregisterReceiver is valid only for a
	 * receiver that was registered.
	 */
	void StopMobileAPReceiver() {
		if(mMobileAPReceiver != null)
			unregisterReceiver(mMobileAPReceiver);
	}
	
	void StopSMSReceiver() {
		if(mReceiver != null)
			unregisterReceiver(mReceiver);
	}
	
	void StopScreenReceiver() {
		if(mScreenLockReceiver != null) {
			unregisterReceiver(mScreenLockReceiver);
		}
		
		if(mScreenOnOffReceiver != null) {
			unregisterReceiver(mScreenOnOffReceiver);
		}		
	}
	
	/**
	 * LISTEN_NONE detaches the listener, and clearing the field makes a second call do nothing.
	 */
	void StopPhoneStateReceiver()	{
		if(mPhoneStateListener != null) {
			TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			telephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
			mPhoneStateListener = null;
		}
	}
	
	/**
	 * Starts two threads: a heartbeat that sends 0x02/0x01 and 0x03/0x01 frames every 5 seconds
	 * while mbStop is true, and the accept loop on localhost:6002.
	 */
	void StartServer()
	{
		new Thread() {
			@Override
	        public void run() {
				Looper.myLooper();
				Looper.prepare();
				// Each pass opens two outgoing connections to port 6003; a failed send is printed
				// and the loop carries on.
				while(mbStop) 
				{
					SendClientInfo0201();
					SendEngineInfo0301();
					SystemClock.sleep(5000);
				}
			}
		}.start();
		
		mServerThread = new Thread() {
			@Override
	        public void run() {
				Log.i(TAG, "Thread started");
				Looper.myLooper();
				Looper.prepare();
				try
				{
					if(!mbNetworkConnected) 
					{
						// Bound to the loopback address, so only processes on the device can
						// connect; a backlog of 0 leaves the queue length to the implementation
						// default.
						mServerSock = new ServerSocket(6002, 0, InetAddress.getByName("localhost"));
					
						mbNetworkConnected = true;
						Log.i(TAG, "Network Service started");
					
						// Blocks until the loop ends; when onDestroy closes mServerSock, accept
						// throws, and control goes to the catch instead of the close below.
						startNetworkLoop();
					
						mServerSock.close();
						Log.i(TAG, "Network Service stopped");
						mbNetworkConnected = false;
					}
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
					if(mServerSock != null) 
					{
						try {
	                        mServerSock.close();
                        } catch (IOException e1) {
	                        e1.printStackTrace();
                        }
					}
				}
				finally
				{
					// Runs on every exit path and resets the connection fields, so a new run of
					// this thread would find mbNetworkConnected false and bind again.
					mServerSock = null;
					mIs = null;
					mOs = null;
					mbNetworkConnected = false;
				}
			}
		};
		if(mServerThread != null) mServerThread.start();
	}
	
	/**
	 * Creates the lock once and acquires it only when it is not held, so repeated calls still hold
	 * it once; SCREEN_BRIGHT_WAKE_LOCK keeps the screen on at full brightness.
	 */
	void EnableWakeLock() {
		if ( mWl == null && mPwrM != null ) {
			mWl = mPwrM.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "My Tag");
		}
		
		if ( mWl != null && !mWl.isHeld() ) {
			mWl.acquire();
			Log.i(TAG, "Wake lock enabled.");
		}
	}
	
	void DisableWakeLock() {
		if ( mWl != null && mWl.isHeld() ) {
			mWl.release();
			Log.i(TAG, "Wake lock disabled.");
		}
	}
	
	/**
	 * Re-enables the keyguard only if DisableKeyguard took a lock, then drops that lock so the
	 * next DisableKeyguard creates a fresh one.
	 */
	void EnableKeyguard() {
		if ( mKGLock != null ) {
			mKGLock.reenableKeyguard();
			mKGLock = null;
		}
	}
	
	/**
	 * mKGLock also acts as the disabled flag: while it is non-null, a second call does nothing.
	 */
	void DisableKeyguard() {
		if ( mKGLock == null && mKG != null ) {
			 mKGLock = mKG.newKeyguardLock("VMS_keyguardlock");
			 mKGLock.disableKeyguard();
		}
	}	
	
	@Override
	public void onDestroy()
	{
		// Teardown order: receivers, VMS.stopServer, wake lock, heartbeat flag, call listener,
		// accept socket, and finally the keyguard.
		Log.w(TAG, "onDestroy++");		
		StopSMSReceiver();
		StopScreenReceiver();
		VMS.stopServer();
		DisableWakeLock();
		mbStop = false;
		StopPhoneStateReceiver();
		// Ends the accept loop and frees port 6002 for the next start of the service.
		mbStopServer = true;
		if(mServerSock != null) {
			try {
				mServerSock.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		EnableKeyguard();
		Log.w(TAG, "onDestroy--");
		
		super.onDestroy();
		
	}

	@Override
	public boolean onUnbind(Intent intent)
	{
		return super.onUnbind(intent);
	}
	
	/**
	 * Hands each accepted socket to its own thread at once, so a slow peer cannot hold up the next
	 * accept; mbStopServer is only checked again after accept returns.
	 */
	private void startNetworkLoop() throws Exception
	{
		Socket IncomingSock;
		
		while(!mbStopServer) 
		{
			IncomingSock = mServerSock.accept();
			
			Thread t = new Thread(new ClientHandler(IncomingSock));
			
			t.start();
			
			Log.i(TAG, "Client has been connected! address:" +IncomingSock.getInetAddress().getCanonicalHostName());
		}
	}

	/**
	 * Handles one inbound message per connection: two header bytes, then ProcessCommand, then the
	 * socket is closed whatever happened.
	 */
	public class ClientHandler implements Runnable
	{
		Socket          Sock;
		DataInputStream is;
		
		String          ClientAddress;
		
		/**
		 * Runs on the accept thread, so an exception while opening the stream or resolving the
		 * name propagates out of startNetworkLoop and ends the server thread.
		 */
		public ClientHandler(Socket IncomingSock) throws Exception
		{
			Sock = IncomingSock;
			
			is = new DataInputStream(IncomingSock.getInputStream());
			
			ClientAddress = IncomingSock.getInetAddress().getCanonicalHostName();
		}
		
		@Override
		public void run()
		{	
			try 
			{
				byte type  = is.readByte();
				byte type2 = is.readByte();

				switch (type) 
				{
					case REQUEST_FROM_VNC_SERVER:
						switch (type2) 
						{
							case REQUEST_FROM_VNC_SERVER2:
								
								ProcessCommand(is);	
								// ProcessCommand must read the whole message before these closes;
								// any bytes it leaves unread are dropped with the socket.
								is.close();
								Sock.close();
								
								break;
		
							default:
								throw new Exception("Unknown Command2 type:");
						}	
						
						break;
						
					default:
						throw new Exception("Unknown Command1 type:");
				}
			}
			catch (EOFException e) 
			{
				// readByte throws EOFException when the peer closes before a header or id byte
				// arrives, and that case is logged as a disconnect.
				Log.i(TAG, "Client " + ClientAddress + " has been disconnected");
			}
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			// Runs after both success and failure; closing a Socket that is already closed has no
			// effect.
			closeSocket(Sock);

			Log.i(TAG, "Client socket has been released");
		}
	}
	
	/**
	 * Reads the message id and type that follow the header pair and routes 0x22/0x01, 0x03/0x02
	 * and 0x02/0x02; any other pair throws, and ClientHandler prints it before closing.
	 */
	void ProcessCommand(DataInputStream is) throws Exception
	{
		byte command1 = is.readByte();
		byte command2 = is.readByte();

		switch(command1)
		{
			case 0x22:
				switch(command2)
				{
					case 0x01:
					{
						// The serial and network checks run only when the peer reports state 0;
						// each refusal sends a text notice with state 5, waits one second, then
						// sends a state-setting frame with 0, 0.
						boolean check = receiveClientInfo2201(is);
						Log.i("abc", "check : " + check);
						if(check){
							boolean check3G = VMS.checktNetwork();
							
							
							// An empty Global.serialNumber is refused without any network contact.
							if((Global.serialNumber).compareTo("") == 0){
								SendPhoneSetting2301(5, "입력하신 시리얼번호와 단말정보(모델명)가 일치하지 않습니다.");
								SystemClock.sleep(1000);
								SendClientStateSetting1101(0, 0);	
							}
							else if(check3G){

								// run is called directly, not through a Thread, so the check
								// finishes on this client thread before control is read below.
								TCPclient tp = new TCPclient(getApplicationContext());
								tp.run();
								Log.i("abc", "authen control : " + control);
							
								if (control == 0){
									SendPhoneSetting2301(5, strMessage);
									SystemClock.sleep(1000);
									SendClientStateSetting1101(control, control2);	
								}
								
								if(noti_control == 1){
									VMS.noticeFlag = true;
								}
							}
							else{
								SendPhoneSetting2301(5, "네트워크 연결이 원활하지 않습니다. 다시 한번 확인 후 실행해 주십시요");
								SystemClock.sleep(1000);
								SendClientStateSetting1101(0, 0);	
							}
						}
					}
					break;
				
					default:
						throw new Exception("Unknown Command2 type:" + command2);
				}
				break;
				
			// Engine report, parsed by receiveEngineInfo0302, which also refreshes the
			// notification.
			case 0x03:
			{
				switch(command2)
				{
					case 0x02:
						receiveEngineInfo0302(is);
						
						break;
							
					default:
						throw new Exception("Unknown Command2 type:" + command2);
				}
				break;
			}
				
			// Client report carrying a link speed and a model name.
			case 0x02:
			{
				switch(command2)
				{
					case 0x02:
						receiveClientInfo0202(is);
					break;
					
					default:
						throw new Exception("Unknown Command2 type:" + command2);
				}
				break;
			}
			
			default:
				throw new Exception("Unknown Command1 type:" + command1);
		}
	}
	
	/**
	 * Frame: 0xF0, 0x04, 0x80, a big-endian 16-bit length, then the model bytes in the default
	 * charset; for a 7-byte model, size is 12 and bytes 3 and 4 are 0 and 7.
	 */
	private void SendModelString(DataInputStream is)
	{
		Log.i(TAG, "SendModelString");
		short size = 0;
		byte buf[];
		byte[] strModelBytes;
		
		strModelBytes = (Build.MODEL).getBytes();
		
		short strByteSize = (short)strModelBytes.length;
		
		size += (5 + strByteSize);	
		
		buf = new byte[size];
		
		buf[0] = (byte)0xF0;
		buf[1] = 0x04;
		buf[2] = (byte)0x80;
		// Subtraction binds tighter than &, so this is (size-5) & 0xFF00 shifted down, which is
		// the high byte of the body length.
		buf[3] = (byte)((size-5 & 0xFF00) >> 8);
		buf[4] = (byte)((size-5 & 0x00FF) & 0xFF);
		
		for(int i=0;i<strByteSize;i++)
		{
			buf[i+5] = strModelBytes[i];
		}
		
		SendToClient(buf, size);
	}
	
	/**
	 * Sends an 8-byte body: the year as two big-endian bytes, then month, day, weekday, hour,
	 * minute and second at one byte each; Calendar.MONTH is zero-based, so January goes out as 0.
	 */
	private void SendTimeInfo(DataInputStream is)
	{
		//서버의 현재 시간을 client에게 보낸다
		Log.i(TAG, "SendTimeInfo");
		Calendar c = Calendar.getInstance();
		short size;
		byte buf[];
		
		if(c!=null) {
			size = 13;
			buf = new byte[size];
			
			buf[0] = (byte)0xF0;
			buf[1] = 0x02;
			buf[2] = (byte)0x80;
			buf[3] = 0;
			buf[4] = 8;
			buf[5] = (byte)(((short)c.get(Calendar.YEAR) & 0xFF00) >> 8);
			buf[6] = (byte)((short)c.get(Calendar.YEAR) & 0x00FF);
			buf[7] = (byte)c.get(Calendar.MONTH);
			buf[8] = (byte)c.get(Calendar.DAY_OF_MONTH);
			buf[9] = (byte)c.get(Calendar.DAY_OF_WEEK);
			buf[10] = (byte)c.get(Calendar.HOUR_OF_DAY);
			buf[11] = (byte)c.get(Calendar.MINUTE);
			buf[12] = (byte)c.get(Calendar.SECOND);
		}
		else {
			size = 5;
			buf = new byte[size];
			
			buf[0] = (byte)0xF0;
			buf[1] = 0x02;
			buf[2] = 0x70;
			buf[3] = 0;
			buf[4] = 0;
		}
		
		SendToClient(buf, size);
	}
	
	
	/**
	 * Writes a header with no body: 0xF0 0xFF, id, type, a 6-byte MAC forced to all 0xFF, a
	 * 16-byte serial zeroed first, 10 reserved bytes, and a 4-byte body length of 0, which is 40
	 * bytes in all.
	 */
	public void SendPhoneInfo0101()
	{
		byte stx[] = new byte[2];
		byte buf[] = new byte[8];
		byte msgID = 0x01;
		byte msgType = 0x01;
		
		stx[0] = (byte) 0xF0;
		stx[1] = (byte) 0xFF;
		macAddress[0] = (byte) 0xFF;
		macAddress[1] = (byte) 0xFF;
		macAddress[2] = (byte) 0xFF;
		macAddress[3] = (byte) 0xFF;
		macAddress[4] = (byte) 0xFF;
		macAddress[5] = (byte) 0xFF;
		for(int i = 0; i < 16; i++){
			serialNumber[i] = 0;
		}
		for(int i = 0; i < 10; i++){
			serialNumber[i] = 0;
		}
		byte bodyLenth[] = BigEndianByteHandler.intToByte(0);
		Log.i(TAG, "SendEngineInfo--");
		
		Socket sendSock = null;
		try 
		{
			// One connection per frame: open, write, close; if nothing listens on 6003 the
			// constructor throws, and the frame is dropped after the stack trace is printed.
			sendSock = new Socket("localhost", 6003);
	
			OutputStream os = sendSock.getOutputStream();
			DataOutputStream dos = new DataOutputStream(os);
			
			dos.write(stx, 0, 2);
			buf[0] = msgID;
			dos.write(buf, 0, 1);
			buf[0] = msgType;
			dos.write(buf, 0, 1);
			dos.write(macAddress, 0, 6);
			dos.write(serialNumber, 0, 16);
			dos.write(reserved, 0, 10);
			dos.write(bodyLenth, 0, 4);
			
			// Closing dos also closes os and with it the socket, so the later closes and
			// closeSocket in finally repeat that with no effect.
			dos.close();
			os.close();
	
			sendSock.close();
	
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		} 
		finally 
		{
			Log.i(TAG, "SendToClient--");
			closeSocket(sendSock);
		}
	}
	
	/**
	 * Same 40-byte frame with no body as SendPhoneInfo0101, with id 0x02; the heartbeat in
	 * StartServer sends it every 5 seconds.
	 */
	public void SendClientInfo0201()
	{
		byte stx[] = new byte[2];
		byte buf[] = new byte[8];
		byte msgID = 0x02;
		byte msgType = 0x01;
		
		stx[0] = (byte) 0xF0;
		stx[1] = (byte) 0xFF;
		macAddress[0] = (byte) 0xFF;
		macAddress[1] = (byte) 0xFF;
		macAddress[2] = (byte) 0xFF;
		macAddress[3] = (byte) 0xFF;
		macAddress[4] = (byte) 0xFF;
		macAddress[5] = (byte) 0xFF;
		for(int i = 0; i < 16; i++){
			serialNumber[i] = 0;
		}
		for(int i = 0; i < 10; i++){
			serialNumber[i] = 0;
		}
		byte bodyLenth[] = BigEndianByteHandler.intToByte(0);
		Log.i(TAG, "SendClientInfo--");
		
		Socket sendSock = null;
		try 
		{
			sendSock = new Socket("localhost", 6003);
	
			OutputStream os = sendSock.getOutputStream();
			DataOutputStream dos = new DataOutputStream(os);
			
			dos.write(stx, 0, 2);
			buf[0] = msgID;
			dos.write(buf, 0, 1);
			buf[0] = msgType;
			dos.write(buf, 0, 1);
			dos.write(macAddress, 0, 6);
			dos.write(serialNumber, 0, 16);
			dos.write(reserved, 0, 10);
			dos.write(bodyLenth, 0, 4);
			
			dos.close();
			os.close();
	
			sendSock.close();
	
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		} 
		finally 
		{
			Log.i(TAG, "SendToClient--");
			closeSocket(sendSock);
		}
	}
	
	/**
	 * Same 40-byte frame with no body, with id 0x03; also sent every 5 seconds by the heartbeat.
	 */
	public void SendEngineInfo0301()
	{
		byte stx[] = new byte[2];
		byte buf[] = new byte[8];
		byte msgID = 0x03;
		byte msgType = 0x01;
		
		stx[0] = (byte) 0xF0;
		stx[1] = (byte) 0xFF;
		macAddress[0] = (byte) 0xFF;
		macAddress[1] = (byte) 0xFF;
		macAddress[2] = (byte) 0xFF;
		macAddress[3] = (byte) 0xFF;
		macAddress[4] = (byte) 0xFF;
		macAddress[5] = (byte) 0xFF;
		for(int i = 0; i < 16; i++){
			serialNumber[i] = 0;
		}
		for(int i = 0; i < 10; i++){
			serialNumber[i] = 0;
		}
		byte bodyLenth[] = BigEndianByteHandler.intToByte(0);
		Log.i(TAG, "SendEngineInfo--");
		
		Socket sendSock = null;
		try 
		{
			sendSock = new Socket("localhost", 6003);
	
			OutputStream os = sendSock.getOutputStream();
			DataOutputStream dos = new DataOutputStream(os);
			
			dos.write(stx, 0, 2);
			buf[0] = msgID;
			dos.write(buf, 0, 1);
			buf[0] = msgType;
			dos.write(buf, 0, 1);
			dos.write(macAddress, 0, 6);
			dos.write(serialNumber, 0, 16);
			dos.write(reserved, 0, 10);
			dos.write(bodyLenth, 0, 4);
			
			dos.close();
			os.close();
	
			sendSock.close();
	
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		} 
		finally 
		{
			Log.i(TAG, "SendToClient--");
			closeSocket(sendSock);
		}
	}
	
	/**
	 * Static so the refusal paths can call it with no instance; it addresses the peer with the
	 * identity saved by receiveClientInfo2201 and sends an 8-byte body of state then speed at 4
	 * bytes each, so (0, 0) gives a 48-byte frame.
	 */
	public static void SendClientStateSetting1101(int state, int bufferSpeed)
	{
		byte stx[] = new byte[2];
		byte buf[] = new byte[8];
		byte msgID = 0x11;
		byte msgType = 0x01;
		byte connectState[];
		byte speed[];
		
		stx[0] = (byte) 0xF0;
		stx[1] = (byte) 0xFF;
		byte bodyLenth[] = BigEndianByteHandler.intToByte(8);
		connectState = BigEndianByteHandler.intToByte(state);	
		speed = BigEndianByteHandler.intToByte(bufferSpeed);
	
		Socket sendSock = null;
		try 
		{
			sendSock = new Socket("localhost", 6003);
	
			OutputStream os = sendSock.getOutputStream();
			DataOutputStream dos = new DataOutputStream(os);
			
			dos.write(stx, 0, 2);
			buf[0] = msgID;
			dos.write(buf, 0, 1);
			buf[0] = msgType;
			dos.write(buf, 0, 1);
			dos.write(clientMacAddress, 0, 6);
			dos.write(clientSerialNumber, 0, 16);
			dos.write(reserved, 0, 10);
			dos.write(bodyLenth, 0, 4);
			dos.write(connectState, 0, 4);
			dos.write(speed, 0, 4);
			
			dos.close();
			os.close();
	
			sendSock.close();
	
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		finally 
		{
			closeSocket(sendSock);
		}
	}
	
	public void SendEngineStateSetting1201(int state){
		byte stx[] = new byte[2];
		byte buf[] = new byte[8];
		byte msgID = 0x12;
		byte msgType = 0x01;
		byte connectState[] = new byte[4];
		byte padding[] = new byte[2];
		
		stx[0] = (byte) 0xF0;
		stx[1] = (byte) 0xFF;
		// 72 is 4 state + 6 time + 2 padding + 3 × 20 for model, OS and kernel, all taken from
		// fields filled by receivePhoneInfo0102; a state other than 0, 1 or 2 leaves four zero
		// bytes.
		byte bodyLenth[] = BigEndianByteHandler.intToByte(72);
		switch(state){
			case 0:
				connectState = BigEndianByteHandler.intToByte(0);	
				break;
			case 1:
				connectState = BigEndianByteHandler.intToByte(1);	
				break;
			case 2:
				connectState = BigEndianByteHandler.intToByte(2);	
				break;
		}
	
		Socket sendSock = null;
		try 
		{
			sendSock = new Socket("localhost", 6003);
	
			OutputStream os = sendSock.getOutputStream();
			DataOutputStream dos = new DataOutputStream(os);
			
			
			dos.write(stx, 0, 2);
			buf[0] = msgID;
			dos.write(buf, 0, 1);
			buf[0] = msgType;
			dos.write(buf, 0, 1);
			dos.write(macAddress, 0, 6);
			dos.write(serialNumber, 0, 16);
			dos.write(reserved, 0, 10);
			dos.write(bodyLenth, 0, 4);
			dos.write(connectState, 0, 4);
			dos.write(time, 0, 6);
			dos.write(padding, 0, 2);
			dos.write(modelInfo, 0, 20);
			dos.write(osVersion, 0, 20);
			dos.write(kernelVersion, 0, 20);
			
			dos.close();
			os.close();
	
			sendSock.close();
	
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		} 
		finally 
		{
			Log.i(TAG, "SendToClient--");
			closeSocket(sendSock);
		}
		
	}
	
	/**
	 * Body: a 4-byte state code, a 4-byte message length, then the message; with no text the body
	 * length is 8 and the frame is 48 bytes.
	 */
	public void SendPhoneSetting2301(int state, String strNoti)
	{
		int nbMessageSize;
		int nBodyLenth;
		byte stx[] = new byte[2];
		byte buf[] = new byte[8];
		byte msgID = 0x23;
		byte msgType = 0x01;
		byte[] phoneState = new byte[4];
		byte[] messageLenth;
		byte[] macAddressAll = new byte[6];
		byte[] buffers = new byte[256];
		String Message = strNoti;
		byte[] bMessage = new byte[1];
		
		
		if(Message != null) {
			try {
				// If the charset is unsupported, bMessage keeps its one-byte default, so
				// nbMessageSize becomes 1 and the copy loop below does not run.
				bMessage = Message.getBytes("UCS-2");
				
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// nbMessageSize counts every encoded byte, so the loop fills buffers up to index n-3,
			// the last two bytes stay zero, and all n bytes are written.
			nbMessageSize = bMessage.length;
			buffers = new byte[nbMessageSize];
			// skip the 2-byte byte order mark
			for(int i = 0; i < (nbMessageSize - 2); i++){
				buffers[i] = bMessage[i+2];
			}
		}
		else{
			nbMessageSize = 0;
		}
		
		stx[0] = (byte) 0xF0;
		stx[1] = (byte) 0xFF;
		macAddressAll[0] = (byte) 0xFF;
		macAddressAll[1] = (byte) 0xFF;
		macAddressAll[2] = (byte) 0xFF;
		macAddressAll[3] = (byte) 0xFF;
		macAddressAll[4] = (byte) 0xFF;
		macAddressAll[5] = (byte) 0xFF;
		messageLenth = BigEndianByteHandler.intToByte(nbMessageSize);
		nBodyLenth = nbMessageSize + 8 ;
		byte bodyLenth[] = BigEndianByteHandler.intToByte(nBodyLenth);
		
		// Each state becomes two 16-bit halves: 0 and 1 give 00 01 00 00 and 00 01 00 01 (screen
		// on and off), 2 to 4 give 00 02 followed by 00 00 to 00 02, and 5 and 6 give 00 03 with
		// 00 00 and 00 01; any other state leaves zeros.
		switch(state){
			case 0:
				phoneState[0] = 0x00;
				phoneState[1] = 0x01;
				phoneState[2] = 0x00;
				phoneState[3] = 0x00;
				break;
			case 1:
				phoneState[0] = 0x00;
				phoneState[1] = 0x01;
				phoneState[2] = 0x00;
				phoneState[3] = 0x01;
				break;
			case 2:
				phoneState[0] = 0x00;
				phoneState[1] = 0x02;
				phoneState[2] = 0x00;
				phoneState[3] = 0x00;
				break;
			case 3:
				phoneState[0] = 0x00;
				phoneState[1] = 0x02;
				phoneState[2] = 0x00;
				phoneState[3] = 0x01;
				break;
			case 4:
				phoneState[0] = 0x00;
				phoneState[1] = 0x02;
				phoneState[2] = 0x00;
				phoneState[3] = 0x02;
				break;
			case 5:
				phoneState[0] = 0x00;
				phoneState[1] = 0x03;
				phoneState[2] = 0x00;
				phoneState[3] = 0x00;
				break;
			case 6:
				phoneState[0] = 0x00;
				phoneState[1] = 0x03;
				phoneState[2] = 0x00;
				phoneState[3] = 0x01;
				break;
		}
	
		Socket sendSock = null;
		try 
		{
			sendSock = new Socket("localhost", 6003);
	
			OutputStream os = sendSock.getOutputStream();
			DataOutputStream dos = new DataOutputStream(os);
			
			
			dos.write(stx, 0, 2);
			buf[0] = msgID;
			dos.write(buf, 0, 1);
			buf[0] = msgType;
			dos.write(buf, 0, 1);
			dos.write(macAddressAll, 0, 6);
			dos.write(serialNumber, 0, 16);
			dos.write(reserved, 0, 10);
			dos.write(bodyLenth, 0, 4);
			dos.write(phoneState, 0, 4);
			dos.write(messageLenth, 0, 4);
			if(nbMessageSize > 0){
				dos.write(buffers, 0, nbMessageSize);
			}
			
			dos.close();
			os.close();
	
			sendSock.close();
	
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		} 
		finally 
		{
			Log.i(TAG, "SendToClient--");
			closeSocket(sendSock);
		}
		
	}
	
	/**
	 * Acknowledges a 0x22/0x01 request with a fixed 4-byte result; the counter rises on entry, so
	 * the catch allows six attempts: counts 1 to 5 retry, and count 6 logs the failure.
	 */
	public void SendClientInfo2202()
	{
		byte stx[] = new byte[2];
		byte buf[] = new byte[8];
		byte msgID = 0x22;
		byte msgType = 0x02;
		byte[] result = new byte[4];
		sendMsgCount++;
		
		stx[0] = (byte) 0xF0;
		stx[1] = (byte) 0xFF;
		result[0] = (byte) 0xFF;
		result[1] = 0x00;
		result[2] = (byte) 0xFF;
		result[3] = 0x00;
		byte bodyLenth[] = BigEndianByteHandler.intToByte(4);
	
		Socket sendSock = null;
		try 
		{
			sendSock = new Socket("localhost", 6003);
	
			OutputStream os = sendSock.getOutputStream();
			DataOutputStream dos = new DataOutputStream(os);
			
			
			dos.write(stx, 0, 2);
			buf[0] = msgID;
			dos.write(buf, 0, 1);
			buf[0] = msgType;
			dos.write(buf, 0, 1);
			dos.write(clientMacAddress, 0, 6);
			dos.write(clientSerialNumber, 0, 16);
			dos.write(reserved, 0, 10);
			dos.write(bodyLenth, 0, 4);
			dos.write(result, 0, 4);
			
			dos.close();
			os.close();
	
			sendSock.close();
	
		} 
		catch (Exception e) 
		{
			// retry a limited number of times
			if(sendMsgCount < 6){
				SendClientInfo2202();
			}
			else {
				Log.e(TAG, "SendClientInfo2202 failed: " + e);
			}
		} 
		finally 
		{
			Log.i(TAG, "SendToClient--");
			closeSocket(sendSock);
		}
	}
	
	/**
	 * Reads an unsigned 16-bit length, that many bytes as UTF-16, and splits at the last '/':
	 * "com.example.app/com.example.app.Main" gives the package and the activity, and with no slash
	 * the whole string is the package and the activity stays null.
	 */
	private void processApplicationStart(DataInputStream is) throws IOException
	{
		int size = is.readUnsignedShort();
		
		if(size>0)
		{
			byte buf[] = new byte[size];
			
			is.readFully(buf);
			
			if(buf != null)
			{
				String AppClass = new String(buf, "UTF-16");
				
				Log.i(TAG, "Client data:"+AppClass);
				
				int SeperatePos = AppClass.lastIndexOf("/");
				
				String PackageName = null, ActivityName = null;
				
				if(SeperatePos == -1)
					PackageName = AppClass;
				else
				{
					PackageName = AppClass.substring(0, SeperatePos);
					ActivityName = AppClass.substring(SeperatePos+1, AppClass.length());
				}
				
				StartApplication(PackageName, ActivityName);
			}
		}
	}
	
	/**
	 * After the id and type it reads the 36 header bytes (6 MAC, 16 serial, 10 reserved, 4 length)
	 * and, if the length is positive, a 68-byte body: 6 time bytes, 2 skipped, then model, OS and
	 * kernel at 20 bytes each.
	 */
	public void receivePhoneInfo0102(DataInputStream is) throws IOException
	{
		byte buf[] = new byte[256];
				
		is.read(buf, 0, 6);		
		// buf is 256 bytes, so each ternary always yields the field size and exactly that many
		// bytes are copied.
		System.arraycopy(buf, 0, macAddress, 0, (buf.length < 6 ? buf.length : 6));
		
		
		is.read(buf, 0, 16);		
		System.arraycopy(buf, 0, serialNumber, 0, (buf.length < 16 ? buf.length : 16));
		
		is.read(buf, 0, 10);		
		System.arraycopy(buf, 0, reserved, 0, (buf.length < 10 ? buf.length : 10));
		
		is.read(buf, 0, 4);
		
		if(BigEndianByteHandler.byteToInt(buf) > 0)
		{
			byte buffer[] = new byte[256];
			is.read(buffer, 0, 6);
			System.arraycopy(buffer, 0, time, 0, (buffer.length < 6 ? buffer.length : 6));
			is.read(buffer, 0, 2);
			is.read(buffer, 0, 20);
			System.arraycopy(buffer, 0, modelInfo, 0, (buffer.length < 20 ? buffer.length : 20));
			is.read(buffer, 0, 20);
			System.arraycopy(buffer, 0, osVersion, 0, (buffer.length < 20 ? buffer.length : 20));
			is.read(buffer, 0, 20);
			System.arraycopy(buffer, 0, kernelVersion, 0, (buffer.length < 20 ? buffer.length : 20));
		}
	}
	
	/**
	 * Ignores the header's length field and always reads a 24-byte body, a 4-byte speed and a
	 * 20-byte model name, then decodes the speed into the static clientspeed.
	 */
	public void receiveClientInfo0202(DataInputStream is) throws IOException
	{
		byte buf[] = new byte[256];
		int bodyLength = 24;
				
		is.read(buf, 0, 6);		
		System.arraycopy(buf, 0, macAddress, 0, (buf.length < 6 ? buf.length : 6));
		
		
		is.read(buf, 0, 16);		
		System.arraycopy(buf, 0, serialNumber, 0, (buf.length < 16 ? buf.length : 16));
		
		is.read(buf, 0, 10);		
		System.arraycopy(buf, 0, reserved, 0, (buf.length < 10 ? buf.length : 10));
		
		is.read(buf, 0, 4);
		
		if(bodyLength > 0)
		{
			byte buffer[] = new byte[256];
			is.read(buffer, 0, 4);
			// buffer is never shorter than 6, so the ternary always picks 4.
			System.arraycopy(buffer, 0, clientSpeed, 0, (buffer.length < 6 ? buffer.length : 4));
			is.read(buffer, 0, 20);
			System.arraycopy(buffer, 0, modelName, 0, (buffer.length < 20 ? buffer.length : 20));
			int speed = BigEndianByteHandler.byteToInt(clientSpeed);
			clientspeed = speed;
		}
	}
	
	/**
	 * Reads a 4-byte client count after the header and sets clientstate once the count is
	 * positive, then posts the ongoing notification.
	 */
	public void receiveEngineInfo0302(DataInputStream is) throws IOException
	{
		byte buf[] = new byte[256];
		int bodyLength = 4;
				
		is.read(buf, 0, 6);		
		System.arraycopy(buf, 0, macAddress, 0, (buf.length < 6 ? buf.length : 6));
		
		
		is.read(buf, 0, 16);		
		System.arraycopy(buf, 0, serialNumber, 0, (buf.length < 16 ? buf.length : 16));
		
		is.read(buf, 0, 10);		
		System.arraycopy(buf, 0, reserved, 0, (buf.length < 10 ? buf.length : 10));
		
		is.read(buf, 0, 4);
		
		if(bodyLength > 0)
		{
			byte buffer[] = new byte[256];
			is.read(buffer, 0, 4);
			System.arraycopy(buffer, 0, clientCount, 0, (buffer.length < 6 ? buffer.length : 4));
			int count = BigEndianByteHandler.byteToInt(clientCount);
			clientcount = count;
			if(count > 0){
				clientstate = true;
			}
		}
		int state = setStrength();
		
		NotificationManager nm = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
	    // The icon id is the base drawable plus setStrength's 0, 1 or 2, so the resources are
	    // chosen by their offset from indicator_connection_00.
	    Notification notification = new Notification(state + R.drawable.indicator_connection_00, getResources().getString(R.string.notification_text), System.currentTimeMillis());
	    //Notification의 flags를 설정합니다.
	    notification.flags = Notification.FLAG_ONGOING_EVENT;
	   //노티바를 클릭했을때 실행되는 Intent 설정
	    PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(this,VMS.class) ,0);
	 
	    // The first Notification only supplies icon, ticker and time to this builder; tapping it
	    // opens VMS through contentIntent, and setOngoing keeps it from being swiped away.
	    notification = new Notification.Builder(this).setSmallIcon(notification.icon).setTicker(notification.tickerText).setWhen(notification.when)
	    		.setContentTitle("VMS Server").setContentText("VMS가 실행중 입니다.").setContentIntent(contentIntent).setOngoing(true).build();
	 
	    /** NOTIFICATION_ID에(506) 현재 notification을 등록합니다. */
	    nm.notify(NOTIFICATION_ID, notification);
	}

	/**
	 * Copies the header fields into the shared arrays, then, when the length is positive, reads a
	 * 4-byte value and a 30-byte string.
	 */
	public void receiveEngineInfo2102(DataInputStream is) throws IOException
	{
		byte buf[] = new byte[256];
				
		is.read(buf, 0, 6);		
		System.arraycopy(buf, 0, macAddress, 0, (buf.length < 6 ? buf.length : 6));
		
		
		is.read(buf, 0, 16);		
		System.arraycopy(buf, 0, serialNumber, 0, (buf.length < 16 ? buf.length : 16));
		
		is.read(buf, 0, 10);		
		System.arraycopy(buf, 0, reserved, 0, (buf.length < 10 ? buf.length : 10));
		
		is.read(buf, 0, 4);
		
		if(BigEndianByteHandler.byteToInt(buf) > 0)
		{
			byte buffer[] = new byte[256];
			is.read(buffer, 0, 4);
			BigEndianByteHandler.byteToInt(buffer);
			is.read(buffer, 0, 30);
			BigEndianByteHandler.bytesToString(buffer, 0, 30);
		}
	}
	
	/**
	 * Saves the peer's MAC and serial for the replies, then, with a positive length, reads a
	 * 4-byte state and a 20-byte model name into clientModelName and Global.clientmodel; state 0,
	 * including when no body is sent, is acknowledged and returns true, and anything else sets
	 * VMS.clientExit and returns false.
	 */
	public boolean receiveClientInfo2201(DataInputStream is) throws IOException
	{
		byte buf[] = new byte[256];
		int clientState = 0;
		boolean result = false;
		
		// Reset first, so this request gets the full six send attempts in SendClientInfo2202.
		sendMsgCount = 0;
				
		is.read(buf, 0, 6);		
		System.arraycopy(buf, 0, clientMacAddress, 0, (buf.length < 6 ? buf.length : 6));

		is.read(buf, 0, 16);		
		System.arraycopy(buf, 0, clientSerialNumber, 0, (buf.length < 16 ? buf.length : 16));
		
		is.read(buf, 0, 10);		
		System.arraycopy(buf, 0, reserved, 0, (buf.length < 10 ? buf.length : 10));
		
		is.read(buf, 0, 4);
		
		if(BigEndianByteHandler.byteToInt(buf) > 0)
		{
			byte buffer[] = new byte[256];
			is.read(buffer, 0, 4);
			clientState = BigEndianByteHandler.byteToInt(buffer);
			is.read(buffer, 0, 20);
			clientModelName = BigEndianByteHandler.bytesToString(buffer, 0);
			Global.clientmodel = clientModelName;
		}
		
		if(clientState == 0)
		{ 
			SendClientInfo2202(); 
			result = true;
		}
		else {
			VMS.clientExit = true;
			result = false;
		}
		
		return result;
	}
	
	/**
	 * Copies the header fields into the shared arrays, then reads a 30-byte string when the length
	 * is positive.
	 */
	public void receiveEngineDebugInfo3102(DataInputStream is) throws IOException
	{
		byte buf[] = new byte[256];
				
		is.read(buf, 0, 6);		
		System.arraycopy(buf, 0, macAddress, 0, (buf.length < 6 ? buf.length : 6));
		
		
		is.read(buf, 0, 16);		
		System.arraycopy(buf, 0, serialNumber, 0, (buf.length < 16 ? buf.length : 16));
		
		is.read(buf, 0, 10);		
		System.arraycopy(buf, 0, reserved, 0, (buf.length < 10 ? buf.length : 10));

		is.read(buf, 0, 4);
		
		if(BigEndianByteHandler.byteToInt(buf) > 0)
		{
			byte buffer[] = new byte[256];
			is.read(buffer, 0, 30);
			BigEndianByteHandler.bytesToString(buffer, 0, 30);
		}
	}
	
	
	/**
	 * "home" and "dialer", in any case, open the home screen or an empty tel: view; any other name
	 * launches only if the launcher query finds a matching activity, and otherwise the method
	 * returns without doing anything.
	 */
	private void StartApplication(String PackageName, String ActivityName)
	{
		Intent intent;
		
		if(PackageName.toLowerCase().equals("home"))
		{
			intent =  new Intent(Intent.ACTION_MAIN, null);
			intent.addCategory(Intent.CATEGORY_HOME);
			
			Log.i(TAG, "Return to Home!!");
		}
		else if(PackageName.toLowerCase().equals("dialer"))
		{
			intent =  new Intent(Intent.ACTION_VIEW, null);
			intent.setData(Uri.parse("tel:"));
			
			Log.i(TAG, "start dialer!!");
		}
		else
		{
			intent =  new Intent(Intent.ACTION_MAIN, null);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.setClassName(PackageName, ActivityName);
			
			List<ResolveInfo> apps = mPm.queryIntentActivities(intent, 0);
			
			if(apps==null || apps.size()==0)
				return;
			
			Log.i(TAG, "start activity!! package:" + apps.get(0).activityInfo.packageName + " activity" + apps.get(0).activityInfo.name);
		}
		
		// FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a Service context;
		// RESET_TASK_IF_NEEDED lets an existing task be reset when it is brought forward.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
	    startActivity(intent);
	}
	
	private void SendCallStatesChangeInfo(byte state, String incomingNumber)
	{
		// States of 3 or more are dropped; ringing carries the caller identity, while idle and
		// off-hook send only the 5-byte state frame.
		if(state>=3) return;
		
		switch(state)
		{
			case TelephonyManager.CALL_STATE_IDLE:
			{
				mIncommingCallNumber = "";
				
				SendCallState(state);
				
				Log.i(TAG, "Call state idle!");
			}
			break;
			
			case TelephonyManager.CALL_STATE_RINGING:
			{
				mIncommingCallNumber = incomingNumber;
				
				SendCallStateWithCallerID(state, incomingNumber);
				
				Log.i(TAG, "Call state ringing!");
			}
			break;
			
			case TelephonyManager.CALL_STATE_OFFHOOK:
			{
				SendCallState(state);
				
				Log.i(TAG, "Call state offhook!");
			}
			break;
		}
	}
	
	/**
	 * Finds a display name by scanning every phone contact with PhoneNumberUtils.compare and
	 * stopping at the first match that has a name; with no match the formatted number is sent, and
	 * a null number is first replaced by a fixed no-caller-information text.
	 */
	void SendCallStateWithCallerID(byte state, String incomingNumber)
	{
		byte[] callerBuf = null;
		short size = 0;
		byte buf[];
		String callerName = null;
		Log.i(TAG, "SendCallStateWithCallerID");
		
		if(incomingNumber == null){
			Log.i(TAG, "No phone number exist.");
			incomingNumber = "발신자 정보 없음";
		}else{
		    String[] projection = {
		            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
		            ContactsContract.CommonDataKinds.Phone.NUMBER,
		    };
		    Uri contacts = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
		    Cursor cursor = getContentResolver().query(contacts, projection, null, null, null);
		    if (cursor.moveToFirst())
		    {
		      int Name = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
		      int Number = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
			  do
		      {
		          String name = cursor.getString(Name);
		          String number = cursor.getString(Number);
				  if (number != null){
					if(PhoneNumberUtils.compare(number, incomingNumber)){
						if (name != null){
							callerName = name;
							break;
						}
					}
				  }
		      } while (cursor.moveToNext());
		    }
		    cursor.close();
		}
			
		if(callerName == null){
			callerName = PhoneNumberUtils.formatNumber(incomingNumber);
		}
		try {
			callerBuf = callerName.getBytes("UCS-2");
		} catch (UnsupportedEncodingException e) {
	        e.printStackTrace();
        }
		// The first two encoded bytes are not sent, so the body is the encoded length minus 2: if
		// encoding yields 8 bytes, size is 11 and bytes 3 and 4 hold 0 and 6.
		size += (5 + callerBuf.length - 2);	
		
		buf = new byte[size];
		
		buf[0] = (byte)0xF0;
		buf[1] = 0x10;
		buf[2] = state;
		buf[3] = (byte)((size-5 & 0xFF00) >> 8);
		buf[4] = (byte)((size-5 & 0x00FF) & 0xFF);
		
		
		// Copies two bytes per step, starting after the skipped pair, which assumes the encoded
		// length is even.
		for(int i=0;i<callerBuf.length-2;i=i+2)
		{
			buf[i+5] = callerBuf[i+2];
			buf[i+5+1] = callerBuf[i+3];
		}
		
		SendToClient(buf, size);
	}
	
	/**
	 * Closes a socket whatever happened before, for the frame senders' finally and ClientHandler;
	 * null is left alone.
	 */
	static void closeSocket(Socket sock)
	{
		try {
			if(sock != null) sock.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * synchronized on the service, so the 5-byte frames from the call, model and time senders do
	 * not overlap, while the 40-byte senders open their own sockets without this lock.
	 */
	synchronized void SendToClient(byte[] buf, int size)
	{
		Log.i(TAG, "SendToClient++");
		
		Socket sendSock = null;
		try 
		{
			sendSock = new Socket("localhost", 6003);

			OutputStream os = sendSock.getOutputStream();
			DataOutputStream dos = new DataOutputStream(os);
			
			dos.write(buf, 0, size);
			
			dos.close();
			os.close();

			sendSock.close();

		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		} 
		finally 
		{
			Log.i(TAG, "SendToClient--");
			closeSocket(sendSock);
		}
	}
	
	/**
	 * A 5-byte frame with a zero body length: 0xF0, 0x10, the state, then 0 and 0.
	 */
	void SendCallState(byte state)
	{
		Log.i(TAG, "SendCallState");
		short size = 5;	
				
		byte[] buf = new byte[size];
		
		buf[0] = (byte)0xF0;
		buf[1] = 0x10;
		buf[2] = state;
		buf[3] = (byte)((size-5 & 0xFF00) >> 8);
		buf[4] = (byte)((size-5 & 0x00FF) & 0xFF);
		
		SendToClient(buf, size);
	}
	
	/**
	 * Gives 0 when the speed is 0 or no client is counted, 2 when the speed is above 6, and 1
	 * otherwise; speed 8 with two clients gives 2, and speed 3 with one client gives 1.
	 */
	private int setStrength() {
		int state = 1;
		if(clientspeed != 0 && clientcount >=1){
			if(clientspeed>6){
				state = 2;
			} else if(clientspeed <= 1 && clientspeed >= 6) {
				state = -1;
			}
		} else {
			state = 0;
		}
		return state;
	}
}
