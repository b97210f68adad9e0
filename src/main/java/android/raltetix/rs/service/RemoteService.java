package android.raltetix.rs.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.RemoteException;

import com.raltetix.config.AppConfig;
import com.raltetix.rs.activity.edit.IntroActivity;
import com.raltetix.rs.bind.ServiceBinder;
import com.raltetix.util.log.Logger;

public class RemoteService extends Service
{
    private static final int MODE_NONE = 0;
    private static final int MODE_ACTIVE = 1;
    public static final int CMD_CONNECT = 0;
    public static final int CMD_COUNTER = 1;
    public static final int CMD_TYPE_2 = 2;
    public static final int CMD_TYPE_3 = 3;
    public static final int CMD_TYPE_4 = 4;
    public static final int CMD_TYPE_5 = 5;
    public static final int CMD_TYPE_6 = 6;
    public static final int CMD_TYPE_10 = 10;
    public static final int CMD_TYPE_11 = 11;
    public static final int CMD_TYPE_12 = 12;
    public static final int CMD_END = 13;
    public static final int CMD_TYPE_15 = 15;
    public static final int CMD_TYPE_16 = 16;
    public static final int CMD_TYPE_17 = 17;
    public static final int CMD_TYPE_18 = 18;
    public static final int CMD_TYPE_20 = 20;
    public static final int CMD_TYPE_21 = 21;
    public static final int CMD_TYPE_22 = 22;
    public static final int CMD_TYPE_23 = 23;
    public static final int CMD_TYPE_25 = 25;
    public static final int CMD_TYPE_26 = 26;
    public static final int CMD_TYPE_27 = 27;
    public static final int SESSION_CONNECT_FLAG = 1;
    public static final int SESSION_COUNTER_FLAG = 2;
    private static final String CONN_CODE_KEY = "connCode";
    private static final String SERVER_ADDR_KEY = "serverAddr";
    private static final String COUNTER_NUM_KEY = "counterNum";
    private static final String DIRECT_KEY = "direct";
    private static final String TAG = "i1";
    private long startTime;
    public static int sessionMode = 0;
    public static CounterCommandState counterSession;
    public static RemoteService instance;
    public static ConnectCommandState connectSession;
    public static ServiceCommandBase commandHandler;
    static RemoteCallback callback = null;
    static SharedPreferences settings;
    private static RemoteControlInterface remoteInterface;
    private static ServiceCommandBase defaultHandler = new RemoteCommandHandler();

    // Until a callback is registered the command is retried on a background thread
    static int handleRemoteCommand(byte buffer[], int length)
    {
        int status = 0;
        Logger.info("i1", "procRemoteCommand");
        if(instance != null)
        {
            if(callback == null)
            {
                (new CommandRetryThread(buffer, length)).start();
            } else
            {
                switch(buffer[0])
                {
                default:
                    break;

                case 1:
                {
                sessionMode = 2;
                counterSession = new CounterCommandState();
                connectSession = null;
                if(ServiceBinder.connected)
                {
                    closeWithStatus(26);
                    break;
                }
                if(AppConfig.sessionLocked && !ServiceBinder.connected)
                    closeWithStatus(27);
                else
                {
                    String payloadStr = new String(buffer, 5, length-5);
                    final String counterNum = extractParam(payloadStr, "counterNum");
                    final String serverAddr = extractParam(payloadStr, "serverAddr");
                    if("true".equals(extractParam(payloadStr, "direct")))
                        AppConfig.directMode = true;
                    else
                        AppConfig.directMode = false;
                    Intent serviceIntent = new Intent(instance, IntroActivity.class);
                    serviceIntent.setAction("android.intent.action.MAIN");
                    serviceIntent.addFlags(0x13a00000);
                    if(counterNum != null)
                        serviceIntent.putExtra("type", "help");
                    if(counterNum != null)
                        serviceIntent.putExtra("counterkey", counterNum);
                    if(serverAddr != null)
                        serviceIntent.putExtra("serveraddr", serverAddr);
                    serviceIntent.putExtra("ssl", settings.getBoolean("ssl", true));
                    instance.startActivity(serviceIntent);
                }
                } break;

                case 0:
                {
                sessionMode = 1;
                connectSession = new ConnectCommandState();
                counterSession = null;
                if(ServiceBinder.connected)
                {
                    closeWithStatus(26);
                    break;
                }
                if(AppConfig.sessionLocked && !ServiceBinder.connected)
                    closeWithStatus(27);
                else
                {
                    String payloadStr = new String(buffer, 5, length-5);
                    final String connCode = extractParam(payloadStr, "connCode");
                    final String serverAddr = extractParam(payloadStr, "serverAddr");
                    Intent serviceIntent = new Intent(instance, IntroActivity.class);
                    serviceIntent.setAction("android.intent.action.MAIN");
                    serviceIntent.addFlags(0x13a00000);
                    if(connCode != null)
                        serviceIntent.putExtra("conncode", connCode);
                    if(serverAddr != null)
                        serviceIntent.putExtra("serveraddr", serverAddr);
                    instance.startActivity(serviceIntent);
                }
                } break;
                }
            }
        }
        return status;
    }

    public RemoteService()
    {
        
    }

    @Override
    public void onCreate()
    {
        startTime = System.currentTimeMillis();
        instance = this;
        Logger.info("i1", "onCreate");
        super.onCreate();
    }

    @Override
    public void onDestroy()
    {
        Logger.info("i1", "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId)
    {
        Logger.info("i1", "onStart");
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        Logger.info("i1", "onStartCommand");
        super.onStartCommand(intent, flags, startId);
        return 1;
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        Logger.info("i1", "onBind");
        settings = getSharedPreferences("setting", 0);
        instance = this;
        return defaultHandler;
    }

    @Override
    public void onRebind(Intent intent)
    {
        Logger.info("i1", "onRebind");
    }

    @Override
    public boolean onUnbind(Intent intent)
    {
        Logger.info("i1", "onUnbind");
        clearState();
        return super.onUnbind(intent);
    }

    private static void clearState()
    {
        instance = null;
        connectSession = null;
        counterSession = null;
        callback = null;
    }

    private static void startRetry(byte buffer[], int length)
    {
        new CommandRetryThread(buffer, length).start();
    }

    public static void sendToCallback(byte data[])
    {
        try
        {
            if(callback != null)
            {
                callback.onMessage(data);
            }
        }
        catch(RemoteException e)
        {
            e.printStackTrace();
        }
    }

    // Returns the value between the first two ';' after the key, or null if the key is absent
    static String extractParam(String payload, String key)
    {
        if(payload.contains(key))
        {
            int fromIndex = payload.indexOf(key);
            int start = payload.indexOf(";", fromIndex);
            int end = payload.indexOf(";", start + 1);
            String result = payload.substring(start + 1, end);
            return result;
        } else
        {
            return null;
        }
    }

    private static void startConnectCommand(byte buffer[], final int length)
    {
        connectSession = new ConnectCommandState();
        counterSession = null;
        if(ServiceBinder.connected)
        {
            closeWithStatus(26);
        } else
        if(AppConfig.sessionLocked && !ServiceBinder.connected)
            closeWithStatus(27);
        else
        {
            String s = new String(buffer, 5, length - 5);
            final String connCode = extractParam(s, "connCode");
            final String serverAddr = extractParam(s, "serverAddr");
            Intent serviceIntent = new Intent(instance, IntroActivity.class);
            serviceIntent.setAction("android.intent.action.MAIN");
            serviceIntent.addFlags(0x13a00000);
            if(connCode != null)
                serviceIntent.putExtra("conncode", connCode);
            if(serverAddr != null)
                serviceIntent.putExtra("serveraddr", serverAddr);
            instance.startActivity(serviceIntent);
        }
    }

    private static void startCounterCommand(byte buffer[], final int length)
    {
        counterSession = new CounterCommandState();
        connectSession = null;
        if(ServiceBinder.connected)
        {
            closeWithStatus(26);
        } else
        if(AppConfig.sessionLocked && !ServiceBinder.connected)
            closeWithStatus(27);
        else
        {
            String s = new String(buffer, 5, length - 5);
            final String counterNum = extractParam(s, "counterNum");
            final String serverAddr = extractParam(s, "serverAddr");
            if("true".equals(extractParam(s, "direct")))
                AppConfig.directMode = true;
            else
                AppConfig.directMode = false;
            Intent serviceIntent = new Intent(instance, IntroActivity.class);
            serviceIntent.setAction("android.intent.action.MAIN");
            serviceIntent.addFlags(0x13a00000);
            if(counterNum != null)
                serviceIntent.putExtra("type", "help");
            if(counterNum != null)
                serviceIntent.putExtra("counterkey", counterNum);
            if(serverAddr != null)
                serviceIntent.putExtra("serveraddr", serverAddr);
            serviceIntent.putExtra("ssl", settings.getBoolean("ssl", true));
            instance.startActivity(serviceIntent);
        }
    }

    public static void notifyStatus(int status)
    {
        if(instance != null)
        {
            if(connectSession != null && instance != null)
                sendToCallback(new byte[] {
                    1, (byte)status
                });
            if(counterSession != null && instance != null)
                sendToCallback(new byte[] {
                    2, (byte)status
                });
            if(status == 13)
            {
                connectSession = null;
                counterSession = null;
            }
            if(status == 13)
                clearState();
        }
    }

    public static void closeWithStatus(int status)
    {
        if(instance != null)
        {
            if(connectSession != null && instance != null)
                sendToCallback(new byte[] {
                    1, (byte)status
                });
            if(counterSession != null && instance != null)
                sendToCallback(new byte[] {
                    2, (byte)status
                });
            clearState();
        }
    }

}
