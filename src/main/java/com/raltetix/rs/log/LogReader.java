package com.raltetix.rs.log;

import android.app.Activity;
import android.content.Context;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.raltetix.commons.shell.ShellExecutor;
import com.raltetix.rs.bind.ServiceBinder;
import com.raltetix.rs.datachannel.DataChannel;
import com.raltetix.rs.util.AppContextHolder;
import com.raltetix.rs.util.AppUtil;
import com.raltetix.rs.util.ByteUtil;
import com.raltetix.util.log.Logger;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;

public final class LogReader
{
  private static final String TAG = "LogInfo";
  private static final String CLOG_LEVEL_KEY = "clog_level";
  private static final String TAG_FILTER_KEY = "tag_filter";
  private static final String PID_FILTER_KEY = "pid_filter";
  static Activity activity;
  private String command;
  private final int MODE_DEFAULT = 0;
  private final int MODE_BRIEF = 1;
  private final int MODE_PROCESS = 2;
  private final int MODE_THREADTIME = 3;

  private static final int FLAG_VERBOSE = 1;
  private static final int FLAG_DEBUG = 2;
  private static final int FLAG_INFO = 4;
  private static final int FLAG_WARN = 8;
  private static final int FLAG_ERROR = 16;
  private static final int FLAG_FATAL = 32;
  private static final int FLAG_SILENT = 64;
  private static final int FLAG_UNKNOWN = 128;

  private static byte[][] outputChunks;
  private ArrayList chunks = new ArrayList();

  private int chunkCount = 0;
  private BufferedReader reader;

  private static void releaseBuffers()
  {
  }

  private static void releaseResources()
  {
  }

  private final int MAX_CHARS = 500000;

  public static String lastPayload;

  public LogReader(Activity activity) {
    LogReader.activity = activity;
  }

  //logLength : 0..3 -> first or last entries only, any other value -> all entries
  public final byte[][] readLogChunks(int logType, int logLength) {

    try {
      Logger.info(TAG, "logType : " + logType + ", logLength : " + logLength);

      if (entries == null) {
        entries = new ArrayList();
        Logger.debug(TAG, "Loglist is recreated.");
      }

      chunks.clear();
      entries.clear();

      if (reader == null) {
        if ((ServiceBinder.getInstance((Context) null).isSaLoadMode()) || (AppUtil.isPackageMatched(activity)) || (hasReadLogsPermission())
                || (ServiceBinder.peekInstance() == null) || (!ServiceBinder.peekInstance().isNewEngine())) {
          if (logLength <= 5 && logLength >= 0)
            command = "logcat -d -v time";
          else {
            command = DataChannel.getLogcatCommand().toString();
            command = command.replace("adb ", "");
            command += " -v time -d";
            Logger.info(TAG, "adbCommand : " + command);
          }
        } else {
          String logName = ServiceBinder.peekInstance().getEngineName();

          if (logLength <= 5 && logLength >= 0)
            command = "/system/bin/logcat -f /data/data/" + logName + "/temp.log -d -v time";
          else {
            command = DataChannel.getLogcatCommand().toString();
            command = command.replace("adb ", "");
            if(!command.contains("/system/bin/logcat")) {
              command = command.replace("logcat", "/system/bin/logcat");
            }
            command += " -f /data/data/" + logName + "/temp.log -v time -d";
            Logger.info(TAG, "adbCommand : " + command);
          }
        }
      }

      Thread thread = new Thread(new LogcatTask(LogReader.this, logType, logLength));
      thread.start();

      synchronized (this) {
        try {
          wait(10000L);
        } catch (InterruptedException e) {
          Logger.error(TAG, Log.getStackTraceString(e));
          notify();
        }
      }

      if (entries != null && entries.size() != 0) {
        int logcat_count = entries.size();
        Logger.info(TAG, "logcat_count : " + logcat_count);
        StringBuilder s = new StringBuilder();
        switch(logLength) {
          case 0:
            //First 500 entries
            appendFirstEntries(s, logcat_count);
            break;
          case 1:
            //First 1000 entries
            appendFirstThousandEntries(s, logcat_count);
            break;
          case 2:
            //Last entries
            appendLastEntries(s, logcat_count);
            break;
          case 3:
            //Last entries, larger window
            appendLastThousandEntries(s, logcat_count);
            break;
          default:
            //All
            appendAllEntries(s, logcat_count);
        }

        entries.clear();

        if(s.lastIndexOf("&&") >= s.length() - 3) {
          s.replace(s.lastIndexOf("&&"), s.length(),"");
        }

        int chunkSize = 50000;
        while(s.length() > chunkSize) {
          chunks.add(s.substring(0, chunkSize));
          s.delete(0, chunkSize);
        }
        if(s.length() > 0) {
          chunks.add(s.toString());
          s.delete(0, s.length() - 1);
        }

        chunkCount = chunks.size();
        if (LogReader.outputChunks == null) {
          LogReader.outputChunks = new byte[chunkCount][];
        } else {
          if (LogReader.outputChunks.length < chunkCount) {
            for(int i = 0; i < LogReader.outputChunks.length; i++) {
              LogReader.outputChunks[i] = null;
            }
            LogReader.outputChunks = null;
            LogReader.outputChunks = new byte[chunkCount][];
          }
        }

        // Each chunk: 4-byte length, UTF-16LE text, 2-byte terminator
        byte[] seven = {0, 0};
        for(int i = 0; i < chunkCount; i++) {
          byte[] bytes = ((String)chunks.get(i)).getBytes("UTF-16LE");
          int len = bytes.length;

          if (LogReader.outputChunks[i] == null) {
            LogReader.outputChunks[i]= new byte[4 + len + seven.length];
          } else {
            if (LogReader.outputChunks[i].length < 4 + len + seven.length) {
              LogReader.outputChunks[i] = null;
              LogReader.outputChunks[i] = new byte[4 + len + seven.length];
            } else {
              Arrays.fill(LogReader.outputChunks[i], (byte)0);
            }
          }

          System.arraycopy(ByteUtil.intToBytes(len + 2), 0, LogReader.outputChunks[i], 0, 4);
          System.arraycopy(bytes, 0, LogReader.outputChunks[i], 4, len);
          System.arraycopy(seven, 0, LogReader.outputChunks[i], 4 + len, seven.length);
        }
        return outputChunks;
      }

      return null;
    } catch (UnsupportedEncodingException e) {
      Logger.error(TAG, Log.getStackTraceString(e));
    } catch (Error e) {
      Logger.error(TAG, Log.getStackTraceString(e));
    }
    return null;
  }

  private void appendFirstEntries(StringBuilder stringBuilder, int logcat_count) {
    if (logcat_count > 500) {
      for (int index = 0; index < 500; index++) {
        appendEntry(stringBuilder, (LogEntry) entries.get(index));
      }
    } else {
      for (int index = 0; index < logcat_count; index++) {
        appendEntry(stringBuilder, (LogEntry) entries.get(index));
      }
    }
  }
  private void appendFirstThousandEntries(StringBuilder stringBuilder, int logcat_count) {
    if (logcat_count > 1000) {
      for (int index = 0; index < 1000; index++) {
        appendEntry(stringBuilder, (LogEntry) entries.get(index));
      }
    } else {
      for (int index = 0; index < logcat_count; index++) {
        appendEntry(stringBuilder, (LogEntry) entries.get(index));
      }
    }
  }
  private void appendLastEntries(StringBuilder stringBuilder, int logcat_count) {
    if (logcat_count > 500) {
      for (int index = logcat_count - 500 - 1; index < logcat_count; index++) {
        appendEntry(stringBuilder, (LogEntry) entries.get(index));
      }
    } else {
      for (int index = 0; index < logcat_count; index++) {
        appendEntry(stringBuilder, (LogEntry) entries.get(index));
      }
    }
  }
  private void appendLastThousandEntries(StringBuilder stringBuilder, int logcat_count) {
    if (logcat_count > 1000) {
      for (int index = logcat_count - 1000 - 1; index < logcat_count; index++) {
        appendEntry(stringBuilder, (LogEntry) entries.get(index));
      }
    } else {
      for (int index = 0; index < logcat_count; index++) {
        appendEntry(stringBuilder, (LogEntry) entries.get(index));
      }
    }
  }
  private void appendAllEntries(StringBuilder stringBuilder, int logcat_count) {
    for (int index = 0; index < logcat_count; index++) {
      appendEntry(stringBuilder, (LogEntry) entries.get(index));
    }
  }

  private static StringBuilder appendEntry(StringBuilder builder, LogEntry e) {
    builder.append(e.levelName)
            .append("&/").append(e.time)
            .append(" ").append(e.tag)
            .append("(").append(e.pid)
            .append(")").append(e.getMessage())
            .append("&&");
    return builder;
  }

  private static StringBuilder appendEntryDetailed(StringBuilder builder, LogEntry e) {
    builder.append(e.time).append("  ")
            .append(e.levelName).append("  ")
            .append(e.tag)
            .append("(").append(e.pid).append(")")
            .append("\r\n").append(e.getMessage())
            .append("\r\n\r\n\r\n");
    return builder;
  }

  private static StringBuilder appendEntryShort(StringBuilder builder, LogEntry e) {
    builder.append(e.levelName).append("&/").append(e.time).append(" ").append(e.tag).append("(").append(e.pid).append(")").append(e.getMessage()).append("&&");
    return builder;
  }


  private void startLogcat(int logType, int logcatLength)
  {
    if (reader == null) {
      if ((ServiceBinder.getInstance((Context) null).isSaLoadMode()) || (AppUtil.isPackageMatched(activity)) || (hasReadLogsPermission())
              || (ServiceBinder.peekInstance() == null) || (!ServiceBinder.peekInstance().isNewEngine())) {
        if (logcatLength <= 5 && logcatLength >= 0)
          command = "logcat -d -v time";
        else {
          command = DataChannel.getLogcatCommand().toString();
          command = command.replace("adb ", "");
          command += " -v time -d";
          Logger.info(TAG, "adbCommand : " + command);
        }
      } else {
        String logName = ServiceBinder.peekInstance().getEngineName();

        if (logcatLength <= 5 && logcatLength >= 0)
          command = "/system/bin/logcat -f /data/data/" + logName + "/temp.log -d -v time";
        else {
          command = DataChannel.getLogcatCommand().toString();
          command = command.replace("adb ", "");
          if(!command.contains("/system/bin/logcat")) {
            command = command.replace("logcat", "/system/bin/logcat");
          }
          command += " -f /data/data/" + logName + "/temp.log -v time -d";
          Logger.info(TAG, "adbCommand : " + command);
        }
      }
    }

    Thread thread = new Thread(new LogcatTask(LogReader.this, logType, logcatLength));
    thread.start();

    synchronized (this) {
      try {
        wait(10000L);
      } catch (InterruptedException e) {
        Logger.error(TAG, Log.getStackTraceString(e));
        notify();
      }
    }
  }

  private static BufferedReader openReader(String command)
  {
    BufferedReader reader = null;
    boolean skipSamm = ServiceBinder.getInstance((Context) null).isSaLoadMode();
    boolean isMatchedPackage = AppUtil.isPackageMatched(activity);
    if (!isMatchedPackage && !skipSamm && !hasReadLogsPermission() && ServiceBinder.peekInstance() != null
            && ServiceBinder.peekInstance().isEngineMode1()) {
      Logger.info(TAG, "Logcat_type : " + "re");
      reader = openRemoteReader(command);
    } else if (!isMatchedPackage && !skipSamm && !hasReadLogsPermission() && ServiceBinder.peekInstance() != null
            && ServiceBinder.peekInstance().isNewEngine()) {
      Logger.info(TAG, "Logcat_type : " + "se");
      String logName = ServiceBinder.peekInstance().getEngineName();
      ServiceBinder.peekInstance().openDescriptor("/system/bin/rm /data/data/" + logName + "/temp.log");
      ParcelFileDescriptor.AutoCloseInputStream autoCloseInputStream = new ParcelFileDescriptor.AutoCloseInputStream(ServiceBinder.peekInstance().openDescriptor(command));
      reader = new BufferedReader(new InputStreamReader(autoCloseInputStream));
    } else {
      Logger.info(TAG, "Logcat_type : " + "self");
      reader = openProcessReader(command);
    }
    return reader;
  }

  private static BufferedReader openProcessReader(String command)
  {
    int i = 0;
    BufferedReader reader = null;
    while (reader == null) {
      try {
        Object process = ShellExecutor.exec(command);
        reader = new BufferedReader(new InputStreamReader(ShellExecutor.getInputStream(process)), 32768);
      } catch (Exception e) {
        Logger.error(TAG, Log.getStackTraceString(e));
        i++;
        if (i > 5)
          return null;
      }
    }
    return reader;
  }

  static byte[] receivedBytes;

  private static BufferedReader openRemoteReader(String command)
  {
    receivedBytes = null;
    ServiceBinder.peekInstance().sendCommand(command, new ReadCallback());

    // Poll for the callback's output for about three seconds
    for (int k = 0; receivedBytes == null && k <= 150; k++) {
      try {
        Thread.sleep(20L);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
    return receivedBytes != null ? new BufferedReader(new InputStreamReader(new ByteArrayInputStream(receivedBytes)), 32768) : null;
  }

  private static BufferedReader openParcelReader(String command)
  {
    String logName = ServiceBinder.peekInstance().getEngineName();
    ServiceBinder.peekInstance().openDescriptor("/system/bin/rm /data/data/" + logName + "/temp.log");
    ParcelFileDescriptor.AutoCloseInputStream autoCloseInputStream = new ParcelFileDescriptor.AutoCloseInputStream(ServiceBinder.peekInstance().openDescriptor(command));
    return new BufferedReader(new InputStreamReader(autoCloseInputStream));
  }

  ArrayList entries = new ArrayList();

  final ArrayList readEntries(int logLevel, String name, int pid, int levelFlags, int mode)
  {
    boolean isExtendedMode = false;

    String line = null;
    try {
      if (reader == null) {
        char c = 'V';
        switch (logLevel) {
          case 7:
            c = 'F';
            break;
          case 6:
            c = 'E';
            break;
          case 5:
            c = 'W';
            break;
          case 4:
            c = 'I';
            break;
          case 3:
            c = 'D';
        }

        String command = this.command + " *:" + c;

        reader = openReader(command);
        if (name != null) {
          name = name.toLowerCase();
        }
      }

      isExtendedMode = ((mode != 0) && (mode != 1) && (mode != 2) && (mode != 3)) ;

      if(isExtendedMode) {
        int length = 0;
        line = null;
        while (length < MAX_CHARS && (line = reader.readLine()) != null) {
          length += line.length();

          LogEntry entry = parseLine(line, name, pid, levelFlags);
          if (entry != null) {
            entries.add(entry);
          }
        }
      } else {
        line = null;
        while ((line = reader.readLine()) != null) {
          LogEntry entry = parseLine(line, name, pid, levelFlags);
          if (entry != null) {
            entries.add(entry);
          }
        }
      }
      return entries;
    } catch (Exception e) {
      Logger.error(TAG, Log.getStackTraceString(e));
      ServiceBinder.getInstance((Context) null).connector.notifyResult(231, 32);
      // Always release the reader after a failure
      line = null;
      return null;
    } catch (Error e) {
      Logger.error(TAG, Log.getStackTraceString(e));
      ServiceBinder.getInstance((Context) null).connector.notifyResult(231, 32);
      // Always release the reader after a failure
      line = null;
      return null;
    } finally {
      if (reader != null && line == null) {
        try {
          reader.close();
        } catch (IOException e) {
          Logger.error(TAG, Log.getStackTraceString(e));
        }
        reader = null;
      }
    }
  }

  private LogEntry parseLine(String line, String name, int pid, int levelFlags)
  {
    if (line.startsWith("--------")) {
      return null;
    }

    int firstSpaceIndex = line.indexOf(' ');
    int secondSpaceIndex = line.indexOf(' ', firstSpaceIndex + 1);
    int levelSeparatorIndex = line.indexOf('/', secondSpaceIndex + 1);
    int parenIndex = line.indexOf("):");
    int pidSeparatorIndex = line.lastIndexOf('(', parenIndex);

    if ((firstSpaceIndex == -1) || (secondSpaceIndex == -1) || (levelSeparatorIndex == -1) || (parenIndex == -1) || (pidSeparatorIndex == -1))
      return null;

    try
    {
      if (levelFlags != 0) {
        switch (line.charAt(levelSeparatorIndex - 1)) {
          case 'V':
            if ((levelFlags & 0x1) > 0) break;
            return null;
          case 'D':
            if ((levelFlags & 0x2) > 0) break;
            return null;
          case 'I':
            if ((levelFlags & 0x4) > 0) break;
            return null;
          case 'W':
            if ((levelFlags & 0x8) > 0) break;
            return null;
          case 'E':
            if ((levelFlags & 0x10) > 0) break;
            return null;
          case 'F':
            if ((levelFlags & 0x20) > 0) break;
            return null;
          case 'S':
            if ((levelFlags & 0x40) > 0) break;
            return null;
          default:
            if ((levelFlags & 0x80) > 0) break;
            return null;
        }

      }

      int linePid = Integer.parseInt(line.substring(pidSeparatorIndex + 1, parenIndex).trim());
      if ((pid != 0) && (pid != linePid)) {
        return null;
      }

      String tag = line.substring(levelSeparatorIndex + 1, pidSeparatorIndex);
      if ((name != null) && (!tag.toLowerCase().contains(name))) {
        return null;
      }

      LogEntry entry = new LogEntry(this);
      entry.tag = tag;
      entry.pid = linePid;
      entry.time = line.substring(0, secondSpaceIndex);
      entry.level = line.charAt(levelSeparatorIndex - 1);
      switch (entry.level) {
        case 'V':
          entry.levelName = "VERBOSE";
          break;
        case 'D':
          entry.levelName = "DEBUG";
          break;
        case 'I':
          entry.levelName = "INFO";
          break;
        case 'W':
          entry.levelName = "WARN";
          break;
        case 'E':
          entry.levelName = "ERROR";
          break;
        case 'F':
          entry.levelName = "ASSERT";
          break;
        case 'S':
          entry.levelName = "SILENT";
          break;
        default:
          entry.levelName = "NONE";
      }

      entry.message = line.substring(parenIndex + 2).trim();
      return entry;
    } catch (Exception e) {
      Logger.error(TAG, e.getLocalizedMessage());
    }
    return null;
  }

  public static byte[] buildPacket() {
    byte[] bytes = buildDeviceInfoBytes();
    byte[] packet = new byte[0 + 1 + 4 + bytes.length];

    byte[] eight = new byte[1];
    eight[0] = ByteUtil.intToBytes(1)[0];

    System.arraycopy(eight, 0, packet, 0, eight.length);
    System.arraycopy(ByteUtil.intToBytes(bytes.length), 0, packet, 1, 4);
    System.arraycopy(bytes, 0, packet, 1 + 4, bytes.length);

    return packet;
  }

  private static byte[] buildDeviceInfoBytes()
  {
    String result = "MSISDN : " + getMsisdn() + "\r\n";
    result = result + "IMEI : " + getImei();

    byte[] bytes = null;
    byte[] payload = null;
    try
    {
      bytes = result.getBytes("UTF-16LE");
      payload = new byte[bytes.length + 2];
      System.arraycopy(bytes, 0, payload, 0, bytes.length);
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    return payload;
  }

  private static String formatPrefix(LogEntry e) {
    return "<" + e.level + "> " + (e.time == null ? "" : new StringBuilder().append("[").append(e.time).append("] ").toString());
  }

  private static String formatSummary(LogEntry e) {
    return e.time + " " + e.level + "/" + e.tag + "(" + e.pid + ")";
  }

  static int getIntPreference(Activity activity, String key, int defaultValue) {
    return activity.getPreferences(0).getInt(key, defaultValue);
  }

  private static String getStringPreference(Activity activity, String key) {
    return activity.getPreferences(0).getString(key, null);
  }

  public final int getChunkCount() {
    return chunkCount;
  }

  public final boolean isReading() {
    Logger.info(TAG, "isReading : " + (reader != null));
    return reader != null;
  }

  private static boolean isExtendedMode(int mode) {
    return mode != 0 && mode != 1 && mode != 2 && mode != 3;
  }

  private static String getImei() {
    return AppContextHolder.getImei(activity);
  }

  private static String getMsisdn()
  {
    return AppContextHolder.getPhoneNumber((Context)activity);
  }

  private static boolean hasReadLogsPermission() {
    return activity.checkCallingOrSelfPermission("android.permission.READ_LOGS") == 0;
  }
}
