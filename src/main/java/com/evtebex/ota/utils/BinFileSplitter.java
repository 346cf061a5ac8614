/*
 * Splits a combined firmware image into two payload files in the app's private files directory and
 * returns their paths. splitBinFile reads a 16-byte header of four little-endian 32-bit words
 * (first start, first length, second start, second length), checks them against the real file
 * size, then streams each payload into its own file. The other helpers decode header bytes, format
 * them for logging, read exactly N bytes and close streams without throwing. The result list holds
 * both paths only on full success and is empty otherwise.
 */
package com.evtebex.ota.utils;

import android.content.Context;

import com.evtebex.ota.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BinFileSplitter {
    private final static String TAG = "BinFileSplitter";

    /**
     * Takes the path of the combined image; returns the two output paths in order first, second,
     * or an empty list when the header is out of range or any I/O step throws.
     */
    public static List<String> splitBinFile(Context context, String BinFilePath) {
        List<String> ListBinFilePath = new ArrayList<>();
        Logger.i(TAG, "BinFilePath =   " + BinFilePath);
        FileInputStream  file = null;
        FileOutputStream fos_file1 = null;
        FileOutputStream fos_file2 = null;

        try {
            // 读取fot文件
            File fileF =    new File(BinFilePath);
            // length() gives 0 for a missing file; the FileInputStream constructor then throws
            // FileNotFoundException, which the catch turns into an empty result.
            long fileSizeInBytes =   fileF.length();
            Logger.i(TAG, "file.length =   " + fileSizeInBytes);
            file =   new FileInputStream(fileF);

            // 读取基本头内容16字节
            byte[] byteArray = new byte[16];
            // Reads the whole 16-byte header; an image shorter than 16 bytes throws here and
            // yields an empty list.
            readFully(file, byteArray);
            Logger.i(TAG, "byte[16]=   " +   byteArrayToHex(byteArray));

            // 第一个文件的起始位置相对于16字节头部之后的偏移
            int start_file_1_BT8932D =    bytesToDecimalBigEndian(Arrays.copyOfRange(byteArray, 0, 4)) -  (16);
            // The first start is made relative to the end of the header because the stream already
            // sits 16 bytes in; a raw first start below 16 becomes negative and the range checks
            // reject it. The second start stays absolute.
            int length_file_1_BT8932D =    bytesToDecimalBigEndian(Arrays.copyOfRange(byteArray, 4, 8));
            int start_file_2_BT8951H =    bytesToDecimalBigEndian(Arrays.copyOfRange(byteArray, 8, 12));
            int length_file_2_BT8951H =    bytesToDecimalBigEndian(Arrays.copyOfRange(byteArray, 12, 16));

            Logger.i(TAG, "file_1_BT8932D  start =   " +   start_file_1_BT8932D);
            Logger.i(TAG, "file_1_BT8932D  length =   " +   length_file_1_BT8932D);
            Logger.i(TAG, "file_2_BT8951H  start =   " +   start_file_2_BT8951H);
            Logger.i(TAG, "file_2_BT8951H  length =   " +   length_file_2_BT8951H);

            // Cheap bounds first: no single field may exceed the file size, e.g. a 1000-byte image
            // with a length field of 2000 returns here.
            if (start_file_1_BT8932D > fileSizeInBytes || length_file_1_BT8932D > fileSizeInBytes || start_file_2_BT8951H > fileSizeInBytes || length_file_2_BT8951H > fileSizeInBytes) {
                Logger.d("splitBinFile"," start||length >fileSizeInBytes");
                return  ListBinFilePath;
            }

            // Fields are decoded into a signed int, so a top byte of 0x80 or more gives a negative
            // value; this rejects those as well as the shifted first start.
            if (start_file_1_BT8932D < 0 || length_file_1_BT8932D < 0 || start_file_2_BT8951H < 0 || length_file_2_BT8951H < 0) {
                Logger.d("splitBinFile"," start||length < 0");
                return  ListBinFilePath;
            }

            // Widening to long keeps the sum from wrapping past Integer.MAX_VALUE before the
            // comparison.
            if (((long) length_file_1_BT8932D + length_file_2_BT8951H) > fileSizeInBytes) {
                Logger.d("splitBinFile"," length_1 + length_2 > fileSizeInBytes");
                return  ListBinFilePath;
            }

            // Each payload's absolute end must fit inside the file, e.g. raw start 16 and length
            // 100 need at least 116 bytes; the 16L restores the header offset removed earlier.
            if ((16L + start_file_1_BT8932D + length_file_1_BT8932D) > fileSizeInBytes
                    || ((long) start_file_2_BT8951H + length_file_2_BT8951H) > fileSizeInBytes) {
                Logger.d("splitBinFile"," start + length > fileSizeInBytes");
                return  ListBinFilePath;
            }
            //先拿到8932D的数据,在拿8951 的数据
            File file_8932 =    new File(context.getFilesDir(), "file_1_BT8932D.fot");
            // An old output is removed first; even if delete fails, the stream below opens with
            // append false, which truncates the file anyway.
            if (file_8932.exists()) {
                if(file_8932.delete()){
                    Logger.d("splitBinFile","file_1_BT8932D.fot"+",deleteSuccess");
                }else{
                    Logger.d("splitBinFile","file_1_BT8932D.fot"+",deleteFailure");
                }
            }
            String outputPath_File1 =  file_8932.getPath();
            fos_file1 =    new FileOutputStream(outputPath_File1, false);//参数 false 表示覆盖写入，而不是追加
            // Buffer size comes straight from the header and is bounded by the file size through
            // the checks above.
            byte[] byteArray_File1 =    new byte[length_file_1_BT8932D];

            // Moves from just after the header to the first payload, e.g. raw start 0x20 skips 16
            // bytes.
            file.skip(start_file_1_BT8932D);
            readFully(file, byteArray_File1);
            fos_file1.write(byteArray_File1);
            // Closed here so the file is complete before the second write; the later closeQuietly
            // call on an already closed stream has no effect.
            fos_file1.close();
            //8951
            File file_8951 =    new File(context.getFilesDir(), "file_2_BT8951H.fot");
            String outputPath_File2 =    file_8951.getPath();
            if (file_8951.exists()) {
                if(file_8951.delete()){
                    Logger.d("splitBinFile","file_2_BT8951H.fot"+",deleteSuccess");
                }else{
                    Logger.d("splitBinFile","file_2_BT8951H.fot"+",deleteFailure");
                }
            }

            fos_file2 =    new FileOutputStream(outputPath_File2, false);//参数 false 表示覆盖写入，而不是追加
            // The skip below measures from the channel's current position, 16 + first start +
            // first length; e.g. first payload at 16 with length 100 leaves the position at 116,
            // so a second start of 116 skips 0 bytes.
            byte[] byteArray_File2 =    new byte[length_file_2_BT8951H];

            //从当前读取位置跳到第二个文件的起始位置
            file.skip(start_file_2_BT8951H - file.getChannel().position());
            readFully(file, byteArray_File2);
            fos_file2.write(byteArray_File2);
            fos_file2.close();
            file.close();


            Logger.i(TAG, "生成文件路径 =   " +   outputPath_File1);
            Logger.i(TAG, "生成文件路径 =   " +   outputPath_File2);
            // Paths are added only after both writes finish, so callers see either two entries or
            // none.
            ListBinFilePath.add(outputPath_File1);
            ListBinFilePath.add(outputPath_File2);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.i(TAG, "splitBinFile  " + e.getMessage());
        } finally {
            closeQuietly(file);
            closeQuietly(fos_file1);
            closeQuietly(fos_file2);
        }
        return ListBinFilePath;
    }

    /**
     * Combines bytes with data[0] as least significant; {0x10,0x00,0x00,0x00} gives 16. Inputs
     * longer than four bytes keep only the last four written into the int.
     */
    public static int bytesToDecimalBigEndian(byte[] data) {
            //按小端模式赋值：byte[0] 为最低位
       int result = 0;
        for (int i = data.length - 1; i >= 0; i--) {
            result = (result << 8) | (data[i] & 0xFF);
        }
        return result;
    }

    /**
     * Groups every four bytes into one big-endian word for display, e.g. 10 00 00 00 prints
     * 0x10000000; the length must be a multiple of four or indexing runs past the end.
     */
    public static String byteArrayToHex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.length; i+=4) {
            int value = 0;
            value |=  (data[i] & 0xFF)<< 24;       // 左移24位
            value |=  (data[i + 1] & 0xFF) << 16;    // 左移16位
            value |=  (data[i + 2] & 0xFF) << 8;    // 左移8位
            value |=  (data[i+3] & 0xFF);          // 最低位
            sb.append(String.format("0x%08X", value)).append(" ");    // 每4个字节按16进制形式输出
        }
        return sb.toString().trim();  //toString转换为字符串，trim去除前后空格
    }

    // 将十六进制字符串转换为十进制
    public static int hexToDecimal(String hexStr) {
        hexStr = hexStr.trim();            // 去掉可能存在的前后空白字符
        if (hexStr.startsWith("0x")) {
            hexStr = hexStr.substring(2);  // 如果输入的字符串有 "0x" 前缀，则去掉它
        }
        try {
            return Integer.parseInt(hexStr, 16); // 将十六进制字符串转换为十进制
        } catch (NumberFormatException e) {
            System.err.println("输入的十六进制字符串格式非法: " + hexStr);
            return -1;
        }
    }

    /**
     * A single read may return fewer bytes than asked, so this loops until the buffer is full and
     * throws if the stream ends first; a zero-length buffer returns at once.
     */
    private static void readFully(FileInputStream inputStream, byte[] buffer) throws IOException {
        int offset = 0;
        while (offset < buffer.length) {
            int count = inputStream.read(buffer, offset, buffer.length - offset);
            if (count < 0) {
                throw new IOException("unexpected end of file");
            }
            offset += count;
        }
    }

    /**
     * Null is skipped so it can be called on streams that were never opened; close errors are
     * logged and swallowed.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            Logger.i(TAG, "close  " + e.getMessage());
        }
    }

    /**
     * Collects everything left in the stream in 1024-byte chunks and returns it as one array.
     */
    private static byte[] readBytes(FileInputStream inputStream) throws IOException {
        byte[] buffer = new byte[1024];
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int bytesRead;
        while ((bytesRead = inputStream.read(buffer)) != -1) {
            byteArrayOutputStream.write(buffer, 0, bytesRead);
        }
        return byteArrayOutputStream.toByteArray();
    }

}
