/*
 * Reads a channel JSON text stored in the installed apk, finding it by walking the zip structure
 * from the end of the file. findCentralDirOffset scans the tail for the end-of-central-directory
 * record and returns where the central directory starts. readChannelBlock checks the signing-block
 * footer just before that offset, then walks the block's id-value pairs until it meets
 * CHANNEL_BLOCK_ID. getChannelInfo parses the text and separates the channel key from the other
 * keys. Every failure, from I/O to bad JSON or a missing block, gives null.
 */
package com.talrovio.android.framework.common.util.readchannel;

import android.content.Context;

import com.talrovio.android.framework.JsonUtils;
import com.talrovio.android.framework.common.util.IOUtil;
import com.talrovio.android.framework.common.util.LogUtils;
import com.talrovio.android.framework.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the channel of the installed apk: a JSON text {"channel": ..., other keys...} kept under
 * the id 0x71777777 in the apk signing block (the block right before the zip central directory).
 */
public final class WalleChannelReader {

    private static final int CHANNEL_BLOCK_ID = 0x71777777;
    private static final String CHANNEL_KEY = "channel";
    private static final int EOCD_MIN_SIZE = 22;
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final long APK_SIG_BLOCK_MAGIC_LO = 0x20676953204b5041L; // "APK Sig "
    private static final long APK_SIG_BLOCK_MAGIC_HI = 0x3234206b636f6c42L; // "Block 42"

    private WalleChannelReader() {
    }

    /**
     * @return the channel info, or null when the apk has no channel block or cannot be read
     */
    public static ChannelInfo getChannelInfo(Context context) {
        // sourceDir is the path of the apk that the app runs from.
        String apkPath = context.getApplicationInfo().sourceDir;
        if (apkPath == null) {
            return null;
        }
        String raw = readChannelBlock(new File(apkPath));
        if (raw == null) {
            return null;
        }
        // parseObject returns null for empty text, text that is not JSON and JSON that is not an
        // object, so all three end here.
        JSONObject json = JsonUtils.parseObject(raw);
        if (json == null) {
            return null;
        }
        Map<String, String> extraInfo = new HashMap<>();
        for (Map.Entry<String, Object> entry : json.entrySet()) {
            if (!CHANNEL_KEY.equals(entry.getKey())) {
                // Non-string values are stored as their text; for example a number 3 becomes "3".
                extraInfo.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        // If the JSON has no channel key, get returns null and String.valueOf turns it into the
        // text "null".
        return new ChannelInfo(String.valueOf(json.get(CHANNEL_KEY)), extraInfo);
    }

    private static String readChannelBlock(File apk) {
        RandomAccessFile file = null;
        try {
            file = new RandomAccessFile(apk, "r");
            long centralDirOffset = findCentralDirOffset(file);
            // A signing block takes at least 32 bytes, an 8-byte leading size plus the 24-byte
            // footer, so any smaller offset cannot have one in front of it.
            if (centralDirOffset < 32) {
                return null;
            }
            // footer: size of block (8) + magic (16)
            ByteBuffer footer = read(file, centralDirOffset - 24, 24);
            // The stored size counts everything after the leading size field, that is the pairs
            // plus the footer.
            long blockSize = footer.getLong();
            if (footer.getLong() != APK_SIG_BLOCK_MAGIC_LO || footer.getLong() != APK_SIG_BLOCK_MAGIC_HI) {
                return null;
            }
            // For example, with the central directory at 1000 and a blockSize of 100, the block
            // starts at 892, the pairs run from 900 to 976, and the footer fills 976 to 1000.
            long blockStart = centralDirOffset - blockSize - 8;
            // Rejects sizes that cannot hold the footer, that would start before the file, or that
            // could not become an int length for the buffer read below.
            if (blockSize < 24 || blockStart < 0 || blockSize > Integer.MAX_VALUE) {
                return null;
            }
            // pairs lie between the leading size field and the footer
            ByteBuffer pairs = read(file, blockStart + 8, (int) (blockSize - 24));
            // A pair needs at least an 8-byte length and a 4-byte id; fewer bytes left means the
            // pairs are exhausted.
            while (pairs.remaining() >= 12) {
                long length = pairs.getLong();
                // The length covers the id and the value, so it must be at least 4 and no more
                // than what is left after the length field.
                if (length < 4 || length > pairs.remaining()) {
                    return null;
                }
                int id = pairs.getInt();
                int valueLength = (int) (length - 4);
                if (id == CHANNEL_BLOCK_ID) {
                    byte[] value = new byte[valueLength];
                    pairs.get(value);
                    return new String(value, StandardCharsets.UTF_8);
                }
                // Skips the value of a pair with another id; the bounds check above keeps the new
                // position inside the buffer.
                pairs.position(pairs.position() + valueLength);
            }
            return null;
        } catch (Exception e) {
            LogUtils.w("read channel failed: " + e.getMessage());
            return null;
        } finally {
            IOUtil.closeQuietly(file);
        }
    }

    /**
     * Finds the end of central directory record (the zip comment may follow it) and returns the
     * central directory offset it holds, or -1.
     */
    private static long findCentralDirOffset(RandomAccessFile file) throws IOException {
        long fileSize = file.length();
        if (fileSize < EOCD_MIN_SIZE) {
            return -1;
        }
        // The end record is 22 bytes and a zip comment adds at most 0xffff bytes, so the record
        // lies inside this tail.
        int tailSize = (int) Math.min(fileSize, EOCD_MIN_SIZE + 0xffff);
        ByteBuffer tail = read(file, fileSize - tailSize, tailSize);
        // Scans backward from the last place a 22-byte record could start, which is where the
        // record sits when there is no comment.
        for (int pos = tailSize - EOCD_MIN_SIZE; pos >= 0; pos--) {
            if (tail.getInt(pos) == EOCD_SIGNATURE
                    && (tail.getShort(pos + 20) & 0xffff) == tailSize - EOCD_MIN_SIZE - pos) {
                // The central directory offset is the unsigned 32-bit field at byte 16 of the
                // record.
                return tail.getInt(pos + 16) & 0xffffffffL;
            }
        }
        return -1;
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int size) throws IOException {
        byte[] bytes = new byte[size];
        file.seek(offset);
        file.readFully(bytes);
        // Little-endian, as all zip and signing-block numbers are stored.
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
