/*
 * Runs one channel's lifecycle through the shared RcClient: run creates the native channel, and
 * makeSession sends a session and auth request, then polls until it is accepted or refused. After
 * that a HeartbeatThread starts, and runMessageLoop blocks, reading messages and handing them to
 * the registered callbacks. Writes go either straight through writeMessage or through
 * ChannelWriteTasks on the WriteQueue; both paths share sendBuffer under sendLock.
 * ChannelStateManager gates each step, and channelInfo must be set by start3 or initialize before
 * makeSession runs. However the loop ends, run closes the session, waits for child threads and
 * frees its buffers.
 */
package com.raltetix.rs.channel.thread;

import com.raltetix.rs.channel.RcClient;
import com.raltetix.rs.channel.message.ChannelAuthMessage;
import com.raltetix.rs.channel.message.ChannelInfo;
import com.raltetix.rs.channel.message.ChannelMessage2;
import com.raltetix.rs.channel.message.ChannelSessionMessage;
import com.raltetix.util.log.Logger;
import com.raltetix.util.queue.WriteQueue;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class RcChannel implements Runnable {
    private static final String TAG = "RcChannel";

    /**
     * The capacity given to both ChannelBuffers; it starts at 0, and after construction only
     * setBufferSize changes it.
     */
    private int bufferSize;

    /**
     * Created in run (or initThread) and null until then, which is why closeWriteQueue and stop
     * check it first.
     */
    private WriteQueue writeQueue;
    /**
     * Created when runMessageLoop starts and released when it exits; the read helpers use it too.
     */
    private ChannelBuffer receiveBuffer;
    /**
     * Shared by every writer, so writeMessage touches it only while holding sendLock; run creates
     * it before connecting and releases it during teardown.
     */
    private ChannelBuffer sendBuffer;

    protected ChannelInfo channelInfo;
    private final ChannelType type;
    protected final ChannelStateManager state;

    /**
     * A raw list of ChannelCallback; start3 and addListener skip a callback that is already
     * present, and notifyListeners walks it in insertion order.
     */
    private List listeners = new ArrayList();
    /**
     * Package-private so HeartbeatThread can read and reset it; writeMessage sets it to the
     * current time after each successful send, which pushes back the next heartbeat.
     */
    long lastActivity;

    private static final int VALUE_ZERO = 0;
    private static final int VALUE_ONE = 1;
    private static final int VALUE_TWO = 2;

    /**
     * The least capacity acquired for any read, equal to the 17 bytes RcClient.receive writes into
     * the buffer: one opcode byte and four ints.
     */
    private static final int MESSAGE_HEADER_SIZE = 17;
    private static final long HEARTBEAT_INTERVAL = 10000;
    /**
     * The message code of heartbeat messages, sent with sub-code VALUE_TWO.
     */
    private static final int HEARTBEAT_CODE = 0xc9;
    /**
     * Held across filling sendBuffer and the native send in writeMessage, so frames from the write
     * queue and from direct callers cannot interleave.
     */
    private final Object sendLock = new Object();
    /**
     * waitForChildThreads drains this list, removing threads once they are no longer alive.
     */
    final ArrayList childThreads = new ArrayList();

    public RcChannel(ChannelType pChannelName) {
        bufferSize = VALUE_ZERO;
        lastActivity = 0;
        type = pChannelName;
        // Each channel has its own state manager keyed by its type; the type's code also serves as
        // the channel id in every packet.
        state = new ChannelStateManager(type);
    }

    public final String getName() {
        return type.name();
    }

    private int getChannelId() {
        return type.getCode();
    }

    private void setBufferSize(int newSize) {
        bufferSize = newSize;
    }

    private void addListener(ChannelCallback channelcallback) {
        if (channelcallback != null && !listeners.contains(channelcallback)) {
            listeners.add(channelcallback);
        }
    }

    /**
     * Registers a non-null ChannelListener with the state manager; no message is sent.
     */
    private void sendEvent(ChannelListener pListener) {
        if (pListener != null) {
            state.addListener(pListener);
        }
    }

    /**
     * Drops both the message callbacks and the state listeners.
     */
    private void reset() {
        listeners.clear();
        state.clearListeners();
    }

    /**
     * Uses the same state gate as start3 but starts no thread; returns true only when both state
     * calls pass and channelInfo was stored.
     */
    private boolean initialize(ChannelInfo pInfo) {
        boolean result = false;

        if (state.canInitialize() && state.isInitialized()) {
            Logger.info(TAG, "Initialize RC Channel :: name = " + type.name());
            channelInfo = pInfo;
            result = true;
        } else {
            Logger.warn(TAG, "Failed to initialize RC Channel :: name = " + type.name());
        }

        return result;
    }

    /**
     * channelInfo is stored only if both state calls return true, but the listener is added and
     * the thread started either way, and run then applies its own state check. The started thread
     * is returned so the caller can join it.
     */
    public final Thread start3(ChannelInfo pInfo, ChannelCallback pListener) {
        if (state.canInitialize() && state.isInitialized()) {
            Logger.info(TAG, "Initialize RC Channel :: name = " + type.name());
            channelInfo = pInfo;
        } else {
            Logger.warn(TAG, "Failed to initialize RC Channel :: name = " + type.name());
        }

        if (!listeners.contains(pListener)) {
            listeners.add(pListener);
        }

        Thread t = new Thread(this);
        t.start();

        return t;
    }

    private Thread startThread() {
    	Thread t = new Thread(this);
        t.start();
        return t;
    }

    /**
     * The steps run in order: create channel, make session, mark connected, start heartbeat, then
     * block in the message loop. A failure at any step skips the rest but still falls through to
     * teardown.
     */
    public final void run() {
        Logger.debug(TAG, type.name() + " is start connection");

        // If the state refuses a connection, nothing has been allocated yet, so run only logs and
        // returns without teardown.
        if (state.canStartConnection() && state.isConnectionStarted()) {
            Thread.currentThread().setName(type.name());
            writeQueue = new WriteQueue();
            sendBuffer = new ChannelBuffer(bufferSize);

            boolean isCreated = false;
			RcClient client = RcClient.getInstance();
			int channelId = type.getCode();
			// The create-channel packet is opcode 2 followed by the channel id; a native result of
			// 0 counts as success, and any other value as failure.
			ByteBuffer b = RcClient.allocate(5);
			b.put((byte) 2);
			b.putInt(channelId);

			if (client.send(b) == 0) { // success
				Logger.debug(TAG, type.name() + " create a channel successful");
				isCreated = true;
			} else {
				Logger.error(TAG, type.name() + " is failed to create a channel");
				isCreated = false;
			}

            if (isCreated) {
            	boolean lIsSessionCreated = makeSession();
            	
            	if (lIsSessionCreated) {
            		// The state moves on and the heartbeat thread starts only after the session is
            		// accepted.
            		state.isConnected();
            		startHeartbeat();

            		// Blocks until the state leaves open or a read fails.
            		runMessageLoop();
            	}
            }

            // Teardown order: close the session, wait for child threads, mark disconnected, then
            // free the send buffer, quit the queue and forget the callbacks.
            stop();
            waitForChildThreads();

            state.isDisconnected();
            Logger.debug(TAG, type.name() + " is disconnected");

            sendBuffer.release();
            writeQueue.quit();
            listeners.clear();
        } else {
            Logger.error(TAG, type.name() + " Connection cannot be started :: state = " + state.getState());
        }
    }

    /**
     * The same setup as the start of run, without the send buffer.
     */
    private void initThread() {
        Thread.currentThread().setName(type.name());
        writeQueue = new WriteQueue();
    }

    /**
     * Callbacks run on the reading thread in registration order; an exception from one skips the
     * rest and, inside runMessageLoop, ends the loop through its catch.
     */
    private void notifyListeners(ChannelMessage2 pMessage2) {
        Iterator i = listeners.iterator();
        while (i.hasNext()) {
            ChannelCallback callback = (ChannelCallback) i.next();
            callback.onMessage(pMessage2);
        }
    }

    private static void logException(Exception e) {
        Logger.info(TAG, e);
    }

    /**
     * Every send overload builds a ChannelMessage2 and writes it synchronously on the calling
     * thread through writeChecked, bypassing the write queue.
     */
    private boolean send(int pMessageCode, int pParameter) {
        ChannelMessage2 channelmessage2 = new ChannelMessage2(pMessageCode, pParameter);
        return writeChecked(channelmessage2);
    }

    public final boolean send(int pMessageCode, int pSubCode, byte[] pData, int pDataLength) {
        ChannelMessage2 channelmessage2 = new ChannelMessage2(pMessageCode, pSubCode, pData, pDataLength);
        return writeChecked(channelmessage2);
    }

    private boolean send(int pCode, int pSubCode, byte[] pData, int pOffset, int pDataLength) {
        ChannelMessage2 channelmessage2 = new ChannelMessage2(pCode, pSubCode, pData, pOffset, pDataLength);
        return writeChecked(channelmessage2);
    }

    /**
     * The post overloads behave exactly like send and also write synchronously.
     */
    private boolean post(int pCode, int pSubCode) {
        ChannelMessage2 channelmessage2 = new ChannelMessage2(pCode, pSubCode);
        return writeChecked(channelmessage2);
    }

    private boolean post(int pCode, int pSubCode, byte[] pDate, int pDataLength) {
        ChannelMessage2 channelmessage2 = new ChannelMessage2(pCode, pSubCode, pDate, pDataLength);
        return writeChecked(channelmessage2);
    }

    private boolean post(int pCode, int pSubCode, byte[] pData, int pOffset,
			int dataLength) {
        ChannelMessage2 channelmessage2 = new ChannelMessage2(pCode, pSubCode, pData, pOffset, dataLength);
        return writeChecked(channelmessage2);
    }

    /**
     * Writes only while the state is open or writable; otherwise it logs the message and returns
     * false without calling the native layer.
     */
    private boolean writeChecked(ChannelMessage2 pMessage2) {
        boolean result = false;

        if ((state.isOpen() || state.isWritable())) {
            result = writeMessage(pMessage2);
        } else {
            Logger.warn(TAG, "Cannot write on " + type.name() + " :: State = " + state.getState() + ", Message = "
                    + pMessage2);
        }

        return result;
    }

    /**
     * Goes through the queue rather than writing directly, so it passes enqueue's state check and
     * carries no callback.
     */
    public final void sendHeartbeat() {
    	// ChannelMessage2(int code, int subCode)
        enqueue(new ChannelMessage2(HEARTBEAT_CODE, VALUE_TWO), null);
    }

    private void enqueue(int code, int subCode, WriteCallback callback) {
        ChannelMessage2 message = new ChannelMessage2(code, subCode);
        enqueue(message, callback);
    }

    private void enqueue(int code, int subCode, byte[] byte1, int pDataLength) {
        ChannelMessage2 message = new ChannelMessage2(code, subCode, byte1, pDataLength);
        enqueue(message, null);
    }

    private void enqueue(int code, int subCode, byte[] buf, int pDataLength, WriteCallback callback) {
        ChannelMessage2 message = new ChannelMessage2(code, subCode, buf,
				pDataLength);
        enqueue(message, callback);
    }

    private void enqueue(int code, int pParameter, byte[] pData, int offset, int pDataLength) {
        ChannelMessage2 message = new ChannelMessage2(code, pParameter, pData, offset, pDataLength);
        enqueue(message, null);
    }

    private void enqueue(int code, int pParameter, byte[] pData, int offset, int pDataLength, WriteCallback callback) {
        ChannelMessage2 message = new ChannelMessage2(code, pParameter, pData, offset, pDataLength);
        enqueue(message, callback);
    }

    /**
     * Every enqueue overload ends here. The task is added only while the channel is open or
     * writable; otherwise the message is logged and dropped. writeQueue must already exist, and
     * run creates it before starting the heartbeat.
     */
    private void enqueue(ChannelMessage2 message, WriteCallback pWriteCallback) {
        if (state.isOpen() || state.isWritable()) {
        	writeQueue.add(new ChannelWriteTask(this, message, pWriteCallback));
        } else {
            Logger.warn(TAG, "Cannot write on " + type.name() + " :: State = " + state.getState() + ", Message = " + message);
        }
    }

    private void closeWriteQueue() {
        if (writeQueue != null) {
            writeQueue.stop();
        }
    }

    /**
     * Acts only when the state manager reports that disconnection is starting; the queue is
     * stopped before the session is closed.
     */
    public final void stop() {
        if (state.isDisconnectionStarted()) {
            Logger.debug(TAG, type.name() + " request disconnection");
            if (writeQueue != null) {
                writeQueue.stop();
            }
            closeSession();
        }
    }

    /**
     * Sends the same create-channel packet as run and returns whether the native call returned 0.
     */
    private boolean connectSession() {
        boolean result = false;

        RcClient client = RcClient.getInstance();

        int channelId = type.getCode();
        ByteBuffer b = RcClient.allocate(5);
        b.put((byte) 2);
        b.putInt(channelId);

        if (client.send(b) == 0) { // success
            Logger.debug(TAG, type.name() + " create a channel successful");
            result = true;
        } else {
            Logger.error(TAG, type.name() + " is failed to create a channel");
            result = false;
        }

        return result;
    }

    /**
     * Needs channelInfo to be set, since its getters are called without a null check. Server, port
     * and user fields are copied only when present and otherwise keep the message defaults;
     * priority is 6 for high-priority channels and 3 for all others.
     */
    private boolean makeSession() {
        boolean lRetValue = false;

		ChannelInfo chInfo = channelInfo;

        int channelId = type.getCode();
        ChannelSessionMessage session = new ChannelSessionMessage();
        
        session.sessionType = 1002;
        session.roomId = chInfo.getRoomId();
        session.agentId = chInfo.getAgentId();
        
        session.vendor = "ExampleVendor";

        if (chInfo.getSessionServer() != null) {
            session.serverAddress  = chInfo.getSessionServer().address;
            session.serverPort  = chInfo.getSessionServer().port;
        }
        
        if (chInfo.isHighPriority()) {
        	session.priority = 6;
        } else {
        	session.priority = 3;
        }
        
        session.channelId = channelId;

        ChannelInfo pChannelInfo = channelInfo;

        ChannelAuthMessage auth = new ChannelAuthMessage();
        if (pChannelInfo.getAuthServer() != null) {
        	auth.serverAddress = pChannelInfo.getAuthServer().address;
        	auth.serverPort = pChannelInfo.getAuthServer().port;
        }
      
        if (pChannelInfo.hasUserInfo()) {
        	auth.userName = pChannelInfo.getUserInfo().userName;
        	auth.userType = pChannelInfo.getUserInfo().userType;
        	auth.token = pChannelInfo.getUserInfo().token;
        	auth.sessionId = pChannelInfo.getUserInfo().sessionId;
        }

        RcClient bb = RcClient.getInstance();
        // One extra byte holds the opcode: a 40-byte session message and a 30-byte auth message
        // give a 71-byte packet.
        ByteBuffer buf = RcClient.allocate(session.getSize() + 1 + auth.getSize());
        buf.put((byte) 10);
        session.writeTo(buf);
        auth.writeTo(buf);

        int r = bb.send(buf);
        // Once the request is accepted, polls with a session query (opcode 18 plus channel id)
        // while the state reports connecting. A result of 40404 ends with true and 40403 with
        // false; any other result waits 1000 ms and retries. An interrupt, or leaving the
        // connecting state, ends the loop with false.
        if (r == 0) {
			// poll the session state until it is connected or refused
			while (state.isConnecting()) {
				RcClient channel = RcClient.getInstance();
				int c = type.getCode();
				ByteBuffer x = RcClient.allocate(5);
				x.put((byte) 18);
				x.putInt(c);
				int ret = channel.send(x);
				if (ret == 40404) {
					Logger.debug(TAG, type.name() + " connect a session successful");
					lRetValue = true;
					break;
				} else if (ret == 40403) {
					Logger.warn(TAG, type.name() + " is failed to connect a session");
					break;
				} else {
					try {
						Thread.sleep(1000L);
					} catch (InterruptedException e) {
						Logger.warn(TAG, type.name() + " is interrupted");
						break;
					}
				}
			}
        } else {
            Logger.warn(TAG, type.name() + " is failed to make a session");
        }

		return lRetValue;
	}

    /**
     * Builds and sends the same packet as makeSession but returns the raw native result without
     * polling.
     */
    private int sendSessionRequest() {    	
        ChannelInfo pChannelInfo = channelInfo;              
        int channelId = type.getCode();
        ChannelSessionMessage session = new ChannelSessionMessage();
        
        session.sessionType = 1002;
        session.roomId = pChannelInfo.getRoomId();
        session.agentId = pChannelInfo.getAgentId();
        
        session.vendor = "ExampleVendor";

        if (pChannelInfo.getSessionServer() != null) {
            session.serverAddress = pChannelInfo.getSessionServer().address;
            session.serverPort = pChannelInfo.getSessionServer().port;
        }
        
        if (pChannelInfo.isHighPriority()) {
        	session.priority = 6;
        } else {
        	session.priority = 3;
        }
        
        session.channelId = channelId;
        
        ChannelInfo auth_info = channelInfo;
        ChannelAuthMessage auth = new ChannelAuthMessage();
        if (auth_info.getAuthServer() != null) {
        	auth.serverAddress = auth_info.getAuthServer().address;
        	auth.serverPort = auth_info.getAuthServer().port;
        }
      
        if (auth_info.hasUserInfo()) {
        	auth.userName = auth_info.getUserInfo().userName;
        	auth.userType = auth_info.getUserInfo().userType;
        	auth.token = auth_info.getUserInfo().token;
        	auth.sessionId = auth_info.getUserInfo().sessionId;
        }

        RcClient bb = RcClient.getInstance();
        ByteBuffer buf = RcClient.allocate(session.getSize() + 1 + auth.getSize());
        buf.put((byte) 10);
        session.writeTo(buf);
        auth.writeTo(buf);

        return bb.send(buf);
    }
    
    /**
     * Uses the same field mapping as the session half of makeSession, for an explicit ChannelInfo
     * and channel id.
     */
    private static ChannelSessionMessage buildSessionMessage(ChannelInfo pChannelInfo, int pChannelId) {
		ChannelSessionMessage session = new ChannelSessionMessage();
        
        session.sessionType = 1002;
        session.roomId = pChannelInfo.getRoomId();
        session.agentId = pChannelInfo.getAgentId();
        
        session.vendor = "ExampleVendor";

        if (pChannelInfo.getSessionServer() != null) {
            session.serverAddress  = pChannelInfo.getSessionServer().address;
            session.serverPort  = pChannelInfo.getSessionServer().port;
        }
        
        if (pChannelInfo.isHighPriority()) {
        	session.priority = 6;
        } else {
        	session.priority = 3;
        }
        
        session.channelId = pChannelId;
        
        return session;
	}
	
	/**
	 * Auth fields keep their defaults when the info has no auth server or no user info.
	 */
	private static ChannelAuthMessage buildAuthMessage(ChannelInfo pChannelInfo) {
        ChannelAuthMessage authmessage = new ChannelAuthMessage();
        if (pChannelInfo.getAuthServer() != null) {
        	authmessage.serverAddress = pChannelInfo.getAuthServer().address;
        	authmessage.serverPort = pChannelInfo.getAuthServer().port;
        }
      
        if (pChannelInfo.hasUserInfo()) {
        	authmessage.userName = pChannelInfo.getUserInfo().userName;
        	authmessage.userType = pChannelInfo.getUserInfo().userType;
        	authmessage.token = pChannelInfo.getUserInfo().token;
        	authmessage.sessionId = pChannelInfo.getUserInfo().sessionId;
        }
        
        return authmessage;
	}
    
	private void updateLastActivity()
	{
		lastActivity = System.currentTimeMillis();
	}
    
	/**
	 * Creates a new HeartbeatThread on every call; that thread loops until the state stops
	 * reporting open.
	 */
	private void startHeartbeat()
	{
		new HeartbeatThread(this, "HeartbeatThread").start();
	}
    
	/**
	 * Each message arrives in two reads: a fixed header, then the extra data if the header
	 * announces any. A non-zero native result throws, and the catch turns that into a log entry
	 * and the end of the loop.
	 */
	private void runMessageLoop()
	{
		Logger.debug(TAG, "Message loop is started :: Channel = " + type.name());
		
		receiveBuffer = new ChannelBuffer(bufferSize);
		
		try
		{
			while(state.isOpen())
			{
				ByteBuffer buffer = receiveBuffer.acquire(MESSAGE_HEADER_SIZE);
				
				// The read length for the basic message; the buffer still needs 17 bytes because
				// the receive request itself is written into it.
				int receive_size = 5;
				
				int returnValue = RcClient.getInstance().receive(type.getCode(), buffer, receive_size);
				
				if(returnValue == 0)
				{
					((Buffer) buffer).position(0); // reset buffer position
					// The request left the position at 17, and parsing must start at 0; casting to
					// Buffer calls Buffer.position, which stays binary-compatible on runtimes
					// where ByteBuffer has no covariant override.
					ChannelMessage2 message2 = new ChannelMessage2(buffer);
					if(message2.hasExtraData())
					{
						int extraLength = message2.getExtraSize();
						// The buffer must also hold the 17-byte receive request, so 8 bytes of
						// extra data still get a 17-byte buffer, while 100 bytes get 100.
						int extraCapacity = (MESSAGE_HEADER_SIZE < extraLength) ? extraLength : MESSAGE_HEADER_SIZE;
						
						buffer = receiveBuffer.acquire(extraCapacity);
						int extratRet = RcClient.getInstance().receive(type.getCode(), buffer, extraLength);
						if(extratRet == 0)
						{
							((Buffer) buffer).position(0); // reset extra data position
							message2.readExtra(buffer);
						}
						else
						{
							throw new Exception("Failed to read a extra message :: Error Code = " + extratRet);
						}
					}
					
					// Callbacks get the message only after its extra data has been read.
					notifyListeners(message2);
				}
				else
				{
					throw new Exception("Failed to read a basic message :: Error Code = " + returnValue);
				}

			}
		}
		catch(Exception ex)
		{
			logException(ex);
		}
		
		Logger.debug(TAG, "Message loop is finished :: Channel = " + type.name());
		
		// Reached on both normal exit and failure, because the catch is inside.
		receiveBuffer.release();
	}
	
	/**
	 * Performs the same two-step read as one pass of runMessageLoop, but failures go to the
	 * caller, and receiveBuffer must already exist.
	 */
	private ChannelMessage2 readMessage() throws Exception
	{
		ByteBuffer buffer = receiveBuffer.acquire(MESSAGE_HEADER_SIZE);
		
		int ret = RcClient.getInstance().receive(type.getCode(), buffer, 5);
		
		if(ret == 0)
		{
			((Buffer) buffer).position(0); // reset buffer position
		}
		else
		{
			throw new Exception("Failed to read a basic message :: Error Code = " + ret);
		}
		
		ChannelMessage2 message2 = new ChannelMessage2(buffer);
		if(message2.hasExtraData())
		{
			int extraReceiveSize = message2.getExtraSize();
			int extraRemaining = (MESSAGE_HEADER_SIZE < extraReceiveSize)
					? extraReceiveSize : MESSAGE_HEADER_SIZE;
			
			buffer = receiveBuffer.acquire(extraRemaining);
			int extratRet = RcClient.getInstance().receive(type.getCode(), buffer, extraReceiveSize);
			if(extratRet == 0)
			{
				((Buffer) buffer).position(0); // reset extra data position
				message2.readExtra(buffer);
			}
			else
			{
				throw new Exception("Failed to read a extra message :: Error Code = " + extratRet);
			}
		}
		
		return message2;
	}
	
	/**
	 * The first half of that read: returns the header buffer positioned at 0.
	 */
	private ByteBuffer readBasicMessage() throws Exception
	{
		ByteBuffer buffer = receiveBuffer.acquire(MESSAGE_HEADER_SIZE);
		int ret = RcClient.getInstance().receive(type.getCode(), buffer, 5);
		if(ret == 0)
		{
			((Buffer) buffer).position(0); // reset buffer position
		}
		else
		{
			throw new Exception("Failed to read a basic message :: Error Code = " + ret);
		}
		
		return buffer;
	}
	
	/**
	 * The second half: capacity is the larger of 17 and pExtraSize, for the same reason as in
	 * runMessageLoop.
	 */
	private ByteBuffer readExtraMessage(int pExtraSize) throws Exception
	{
		int capacity = (MESSAGE_HEADER_SIZE < pExtraSize) ? pExtraSize : MESSAGE_HEADER_SIZE;
		ByteBuffer buffer = receiveBuffer.acquire(capacity);
		
		int ret = RcClient.getInstance().receive(type.getCode(), buffer, pExtraSize);
		if(ret == 0)
		{
			((Buffer) buffer).position(0); // reset extra data position
		}
		else
		{
			throw new Exception("Failed to read a extra message :: Error Code = " + ret);
		}
		
		return buffer;
	}
	
	/**
	 * Delivers messages the same way as notifyListeners.
	 */
	private void dispatchMessage(ChannelMessage2 pMessage)
	{
		Iterator iterator = listeners.iterator();
		while(iterator.hasNext())
		{
			ChannelCallback listener = (ChannelCallback)iterator.next();
			listener.onMessage(pMessage);
		}
	}
	
	/**
	 * The frame is opcode 12, channel id, message size, then the message itself, so a 20-byte
	 * message needs 29 bytes.
	 */
	protected final boolean writeMessage(ChannelMessage2 pMessage)
	{
		boolean result = false;
		
		// The lock covers both filling the shared sendBuffer and the native send, so one frame is
		// fully sent before another writer reuses the buffer.
		synchronized(sendLock)
		{
			int remaining = pMessage.getSize() + 9;
			ByteBuffer buffer = sendBuffer.acquire(remaining);
			RcClient client = RcClient.getInstance();
			int channelId = type.getCode();
			buffer.put((byte) 12);
			buffer.putInt(channelId);
			buffer.putInt(pMessage.getSize());
			pMessage.writeTo(buffer);
			int ret = client.send(buffer);
			if(ret == 0)
			{
				result = true;
			}
			else
			{
				Logger.error(TAG, "Cannot write a message on " + type.name() + " :: ErrorCode : " + ret + ", Message = " + pMessage);
			}
		}
		
		// Set outside the lock and only on success, so failed writes do not delay the next
		// heartbeat.
		if(result)
		{
			lastActivity = System.currentTimeMillis();
		}
		
		return result;
	}
	
	/**
	 * Sends opcode 11, then opcode 1, for this channel and ignores both results, so the second
	 * packet goes out even if the first fails.
	 */
	protected void closeSession()
	{
		String channelName = type.name();

		int channelId = type.getCode();
		
		RcClient client = RcClient.getInstance();
		ByteBuffer b = RcClient.allocate(5);
		b.put((byte) 11);
		b.putInt(channelId);
		client.send(b);
		
		RcClient c = RcClient.getInstance();
		ByteBuffer x = RcClient.allocate(5);
		x.put((byte) 1);
		x.putInt(channelId);
		c.send(x);

		Logger.warn(TAG, channelName + " session is closed");
	}
	
	
	/**
	 * Sends the same two packets as closeSession, but is private, so subclasses cannot override
	 * it.
	 */
	private void closeSessionNow() {
		
		String channelName = type.name();
		int channelId = type.getCode();
		
		RcClient client = RcClient.getInstance();
		ByteBuffer b = RcClient.allocate(5);
		b.put((byte) 11);
		b.putInt(channelId);
		client.send(b);
		
		RcClient c = RcClient.getInstance();
		ByteBuffer x = RcClient.allocate(5);
		x.put((byte) 1);
		x.putInt(channelId);
		c.send(x);
		
		Logger.warn(TAG, channelName + " session is closed");
	}
	
	
	/**
	 * Every 100 ms, removes at most one dead thread per pass, breaking right after the removal so
	 * the iterator is not used after the list changes. Three finished threads therefore take at
	 * least three passes, about 300 ms. An interrupt is logged and the wait continues.
	 */
	private void waitForChildThreads()
	{
		while(!childThreads.isEmpty())
		{
			Logger.info(TAG, type.name() + " is waiting for all child thread is stopped...");
			
			try
			{
				Thread.sleep(100L);
			}
			catch(InterruptedException ex)
			{
				logException(ex);
			}
			
			Iterator iterator = childThreads.iterator();
			do
			{
				if(!iterator.hasNext())
				{
					break;
				}
				
				Thread thread = (Thread)iterator.next();
				if(!thread.isAlive())
				{
					childThreads.remove(thread);
					break;
				}
				Logger.info(TAG, thread.getName() + " is alive");
				
			}
			while(true);
		}
	}
	
	private boolean isConnected()
	{
		return state.isOpen();
	}
	
	/**
	 * True while starting, connecting or open.
	 */
	private boolean isActive()
	{
		return state.isConnecting() || state.isOpen() || state.isStarting();
	}
	
	/**
	 * True when idle or disconnecting.
	 */
	private boolean isClosing() {
		return state.isIdle() || state.isDisconnecting();
	}
	
	private boolean isWritable() {
		return state.isWritable();
	}
	
	private static RcClient getClientInstance() {
		return RcClient.getInstance();
	}
}
