/*
 * Writes messages to Android logcat when debugEnabled is set, and also appends warnings and errors
 * to a text file kept per day in the app's external files directory. warn and error each call
 * writeLogFile, which builds a timestamped line, picks a folder, appends the line to the file
 * named after today's date and then calls trimOldLogFiles to keep only the fifteen last files by
 * name. writeLogFile is synchronized, and trimOldLogFiles is only called from it, so one thread at
 * a time uses the shared date formatters and the static logDirName.
 */
package com.prisavan.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import org.xutils.x;

public class FileLogger {
    /**
     * Gates only the logcat calls; warn and error append to the log file whatever this flag holds.
     */
    public static boolean debugEnabled = false;

    /**
     * verbose, debug and info go to logcat only, never to the file; an empty or null msg is
     * replaced by a fixed placeholder before logging.
     */
    public static void verbose(String tag, String msg) {
        if (debugEnabled) {
            Log.v(tag, TextUtils.isEmpty(msg) ? "msg is null" : msg);
        }
    }

    public static void debug(String tag, String msg) {
        if (debugEnabled) {
            Log.d(tag, TextUtils.isEmpty(msg) ? "msg is null" : msg);
        }
    }

    public static void info(String tag, String msg) {
        if (debugEnabled) {
            Log.i(tag, TextUtils.isEmpty(msg) ? "msg is null" : msg);
        }
    }

    public static void warn(String tag, String msg) {
        if (debugEnabled) {
            if (TextUtils.isEmpty(msg)) {
                msg = "msg is null";
            }
            Log.w(tag, msg);
        }
       // Runs even when debugEnabled is false, and then the placeholder step above is skipped, so
       // a null msg reaches the file as the text "null" through string concatenation.
       writeLogFile("warn的日志",tag, msg);
    }

    public static void error(String tag, String msg) {
        if (debugEnabled) {
            if (TextUtils.isEmpty(msg)) {
                msg = "msg is null";
            }
            Log.e(tag, msg);
        }
        // Same file path as warn; only the prefix written into the line differs.
        writeLogFile("error的日志",tag, msg);
    }

    private static int logFileLimit=5;
    /**
     * Static and reassigned on every writeLogFile call; trimOldLogFiles reads it afterwards to
     * find the same folder, so trimming must follow a write that has set it.
     */
    private static String logDirName;//日志文件夹

    /**
     * trimOldLogFiles matches the literal ".txt" rather than this field, so changing the suffix
     * here also needs a change there, or older files stop being trimmed.
     */
    private static String fileSuffix=".txt"; //文件后缀
    /**
     * SimpleDateFormat is not thread-safe: writeLogFile, the only user of both, is synchronized.
     */
    @SuppressLint({"SdCardPath", "SimpleDateFormat"})
    private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Fixed-width, zero-padded digits make the file names sort as strings in date order (day 09
     * sorts before day 10 because both have two digits), which trimOldLogFiles depends on.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

     private static synchronized void writeLogFile(String prefix , String tag, String msg){
         // One Date instance feeds both formats, so the file name and the line's timestamp agree
         // even when a call runs across midnight.
         Date date = new Date();
      // 文件名为当天日期（yyyyMMdd.txt），每日一个日志文件
        String fileName = dateFormat.format(date);
     // 内容格式：时间 前缀 tag 信息
        String content = dateTimeFormat.format(date) +" "+ prefix+" "+tag+" "+msg;//写到文件的日志格式
       // 按应用包名选择日志文件夹
       switch ("com.tfking_securities"){
           // The switch key is a fixed literal that equals none of the case labels, so the default
           // branch is the one taken and logDirName becomes "/ytklog/".
           case "com.prisavan_junioraccountant":
               //初级会计师
               logDirName="/junioraccountantlog/";
               break;
           case "com.prisavan_security":
               //证券
               logDirName="/securitylog/";
               break;
           case "com.prisavan_fire":
               //初级消防
               logDirName="/firelog/";
               break;
           case "com.prisavan_abuilding":
               //二级建造师建筑
               logDirName="/abuildinglog/";
               break;
           case "com.prisavan_registaccountant":
               //注册会计师
               logDirName="/registaccountantlog/";
               break;
           case "com.prisavan_erjian":
               //二级建造师
               logDirName="/erjianlog/";
               break;
           case "com.prisavan_teacher":
               //教师
               logDirName="/teacherlog/";
               break;
           case "com.prisavan_institute":
               logDirName="/institutelog/";
               break;
           case "com.prisavan_meconomist":
               //中级经济师
               logDirName="/meconomistlog/";
               break;
           case "com.prisavan_maccounting":
               //中级会计师
               logDirName="/maccountinglog/";
               break;
           case "com.prisavan_bank":
               //银行职业
               logDirName="/banklog/";
               break;
           case "com.prisavan_futures":
               //期货
               logDirName="/futureslog/";
               break;
           case "com.prisavan_bankrecruit":
               //银行招聘
               logDirName="/bankrecruitlog/";
               break;
           case "com.bkquestionbank_abuilding":
               logDirName="/bktkabuilding/";
               break;
           case "cn.bkw_cpa":
               //注册会计师
               logDirName="/bktkcpa/";
               break;
           case "cn.bkw_fire_control":
               //消防工程
               logDirName="/bkcontrol/";
               break;
           case "bcom.prisavan_health":
               //健康管理
               logDirName="/healthlog/";
               break;
           case "cn.manufacturing_cost":
               logDirName="/costlog/";
               break;
           case "com.cqwgquestionbank_firetfw":
               //消防工程
               logDirName="/firetfw/";
               break;
           case "com.prisavan_abuildingtfw":
               //建筑工程
               logDirName="/abuildingtfw/";
               break;
           case "com.prisavan_registaccountanttfw":
               //注册会计师
               logDirName="/registaccountanttfw/";
               break;
           case "bkw_fire_control":
               //消防工程
               logDirName="/controllog/";
               break;
           default:
               logDirName="/ytklog/";
               break;
       }
        // Built again on every call from the application context that xUtils holds, so a folder
        // deleted since the last write is created again below.
        String path = x.app().getExternalFilesDir("")+logDirName;
       File destDir = new File(path);
       if (!destDir.exists()) {
           destDir.mkdirs();
       }
       // Opened in append mode, so all warn and error lines from one day collect in one file.
       File logFile = new File(path,fileName+fileSuffix);
       try (FileWriter fw = new FileWriter(logFile, true);
            BufferedWriter bw = new BufferedWriter(fw)) {
           bw.write(content);
           bw.newLine();
       } catch (IOException e) {
           // A write failure is only printed: the caller is not told, and trimming below still
           // runs.
           e.printStackTrace();
       }
       //删除旧的日志文件
       trimOldLogFiles();
    }

    private static void trimOldLogFiles() {
        // Rebuilds the same folder path from logDirName, which the calling writeLogFile has just
        // set.
        String path = x.app().getExternalFilesDir("")+logDirName;
        File destDir = new File(path);
        if(destDir.isDirectory()){ // 判断是否为文件夹
            File[] files = destDir.listFiles(); // 遍历文件夹下所有文件
            ArrayList<String> list = new ArrayList<>(); // 存放所有文件名称
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    String name = files[i].getName();
                    if(name!=null && name.length()>0){
                        // Any .txt name counts, including files this class did not write, and such
                        // a file takes one of the fifteen kept places.
                        if(name.endsWith(".txt")){ // 只处理文本文件
                            list.add(name);
                        }
                    }
                }
            }
            if(list.size()>0){ // 判断是否删除
                // For yyyyMMdd names, string order is date order, so the oldest days come first in
                // the list.
                Collections.sort(list); // 排序
                // 只保留最新的15个日志文件
                for (int i = 0; i < (list.size()-15); i++) {
                    // Deletes the first size-15 names: with 17 files, indices 0 and 1 are removed;
                    // with 15 or fewer, the loop bound is zero or negative and nothing is deleted.
                    String name = list.get(i);
                    File file = new File(destDir, name);
                    file.delete();
                }
            }
        }
    }
}
