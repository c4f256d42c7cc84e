/*
 * Drives L_landiDownload against a scripted terminal thread through Robolectric's shadow Bluetooth
 * socket. The shadow's output sink and input feeder are wired to the Reader: what the download
 * writes is parsed there, and what the Reader writes back is what the download reads. Each
 * download test calls connect first, which starts the Reader and builds the download. It then
 * checks what the Reader recorded (commands, received payload, NAK count, finish flag) and what
 * Progress heard. The Reader's held CRC and sector count decide where a download resumes, and
 * tearDown stops both sides; one test checks L_FrameUtil's packing, joining and reading directly,
 * with no socket.
 */
package com.landicorp.landi_tms_send;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;

import com.landicorp.liu.comm.api.DownloadCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * The TMS file download: L_landiDownload sends a file frame by frame over a Bluetooth socket (Robolectric's socket
 * stand-in, a pair of piped streams) to a reader on the other end that answers as the terminal does: an ACK for every
 * frame, and its own data frames for the file-type and file-info commands.
 */
@RunWith(RobolectricTestRunner.class)
public class LandiDownloadTest {
    /**
     * Set by connect; its shadow's two streams are the Reader's ends of the link.
     */
    private BluetoothSocket socket;
    /**
     * Kept so tearDown can stop the thread; connect stores the Reader a test passes in.
     */
    private Reader reader;
    private L_landiDownload download;

    @After
    public void tearDown() throws Exception {
        // Both fields stay null when a test fails before connect, hence the guards.
        if (download != null) {
            // Ends the download's side before the Reader is stopped.
            download.downloadEnd();
        }
        if (reader != null) {
            // Interrupting makes the Reader's polling sleep throw, which leaves its loop and
            // closes its output; join gives it at most a second.
            reader.interrupt();
            reader.join(1000);
        }
    }

    @Test
    public void sendsAFileSectorBySectorAndTheReaderGetsItWhole() throws Exception {
        // 5000 bytes span two 4096-byte sectors (4096 + 904), so Progress should hear 1/2 and 2/2.
        byte[] file = file("CTRL", 5000);
        Progress progress = connect(new Reader());

        // Zero is the success code here.
        assertEquals(0, download.downLoad(write(file).getPath(), progress));

        // Every data frame's payload after its four-byte prefix was appended in order; in the
        // file-info string below, 00 00 13 88 is 5000 as four big-endian bytes.
        assertArrayEquals(file, reader.received.toByteArray());
        // the file-type command names a CTRL file, the file info carries its CRC and its length
        assertEquals(Arrays.asList("50 43", "06 " + hex(crc(file)) + " 00 00 13 88"), reader.commands.subList(1, 3));
        // Completion comes through the callback, so it is waited for, up to five seconds, before
        // the steps are compared.
        progress.awaitComplete();
        assertEquals(Arrays.asList("1/2", "2/2"), progress.steps());
        // Set only by a 0x60 command of exactly five bytes.
        assertTrue(reader.finished);
    }

    @Test
    public void aReplyWithABadLrcIsRefusedWithANakAndTheResentReplyIsTaken() throws Exception {
        byte[] file = file("USER", 300);
        Reader reader = new Reader();
        // The file-type reply goes out once with its LRC inverted; the download must answer with
        // an 'N' frame, and the Reader then resends the stored good reply.
        reader.corruptFirstReply = true;
        Progress progress = connect(reader);

        assertEquals(0, download.downLoad(write(file).getPath(), progress));

        // Exactly one refusal: the resent reply passed.
        assertEquals(1, reader.naks);
        assertArrayEquals(file, reader.received.toByteArray());
        progress.awaitComplete();
    }

    @Test
    public void resumesFromTheSectorTheReaderAlreadyHas() throws Exception {
        // 6000 bytes are two sectors, bytes 0 to 4095 and 4096 to 5999.
        byte[] file = file("PAR", 6000);
        Reader reader = new Reader();
        // the reader holds the first sector of this same file (same CRC)
        reader.heldCrc = crc(file);
        // A matching CRC and one held sector make the download start at sector two; with the
        // default 0xFFFF the first test sends from the start.
        reader.heldSectors = 1;
        Progress progress = connect(reader);

        assertEquals(0, download.downLoad(write(file).getPath(), progress));

        // Only bytes from 4096 on arrive, so the first sector was skipped, not resent.
        assertArrayEquals(Arrays.copyOfRange(file, 4096, 6000), reader.received.toByteArray());
        progress.awaitComplete();
        // Only the sector actually sent is reported, still counted out of two.
        assertEquals(Arrays.asList("2/2"), progress.steps());
    }

    @Test
    public void refusesFilesItCannotSendBeforeAnythingGoesOut() throws Exception {
        Progress progress = connect(new Reader());
        // a package (UNS) whose CRC does not match its contents
        byte[] uns = file("LANDI-UNS", 200);
        // Byte 16 is the low byte of the CRC that file() stored, so flipping it breaks the match
        // without touching the contents it covers.
        uns[16] = (byte) ~uns[16];
        // The return is the general unsupported-type code while the callback is told the more
        // exact CRC error.
        assertEquals(L_landiDownload.DOWNLOAD_ERROR_NOT_SURPPORT_FILE_TYPE, download.downLoad(write(uns).getPath(), progress));
        assertEquals(L_landiDownload.DOWNLOAD_ERROR_UNS_FILE_CRC_ERROR, progress.awaitError());
        // a file of no known type, and one too short to have a header
        progress = new Progress();
        assertEquals(L_landiDownload.DOWNLOAD_ERROR_NOT_SURPPORT_FILE_TYPE, download.downLoad(write(file("DATA", 100)).getPath(), progress));
        assertEquals(L_landiDownload.DOWNLOAD_ERROR_NOT_SURPPORT_FILE_TYPE, progress.awaitError());
        progress = new Progress();
        // Ten zero bytes are shorter than the sixteen-byte type header.
        assertEquals(L_landiDownload.DOWNLOAD_ERROR_NOT_SURPPORT_FILE_TYPE, download.downLoad(write(new byte[10]).getPath(), progress));
        // Nothing was recorded, so each refusal came before any frame reached the socket.
        assertTrue(reader.commands.isEmpty());
    }

    @Test
    public void framesAreSplitJoinedAndCheckedByTheirLrc() {
        // The asserts below show 4 as the data bytes per frame and 0x10 as the base the frame
        // numbers follow on from.
        L_FrameUtil.init(4, (short) 0x10, (short) 0, (byte) 1);
        // Reset before each message unpacked here, so frames are not joined onto earlier ones.
        L_FrameUtil.resetRecvDataFlag();
        List<Byte> data = bytes(1, 2, 3, 4, 5, 6, 7, 8, 9, 10);
        List<L_CommFrame> frames = L_FrameUtil.PackFrame(new L_CommData((byte) 'D', data));
        // ten bytes at four a frame: two ETB frames and a last ETX frame, numbered on from the send number plus 8
        assertEquals(3, frames.size());
        // 0x10 + 8 = 0x18 for the first frame; the third is 0x1A, one more per frame.
        assertEquals(0x18, frames.get(0).getFrameNumber());
        assertEquals(0x1A, frames.get(2).getFrameNumber());
        // 0x17 (ETB) ends a frame with more to come, 0x03 (ETX) the last one.
        assertEquals(0x17, frames.get(0).getETX());
        assertEquals(0x03, frames.get(2).getETX());

        L_CommData joined = new L_CommData();
        // Only the ETX frame yields SUCCESS, when joined holds all ten bytes in order.
        assertEquals(L_FrameUtil.FRAME_NOT_OVER, L_FrameUtil.UnPackFrame(list(frames.get(0).toByteArray()), joined));
        assertEquals(L_FrameUtil.FRAME_NOT_OVER, L_FrameUtil.UnPackFrame(list(frames.get(1).toByteArray()), joined));
        assertEquals(L_FrameUtil.SUCCESS, L_FrameUtil.UnPackFrame(list(frames.get(2).toByteArray()), joined));
        assertEquals(data, joined.getData());

        // a byte changed on the way: the frame's LRC no longer matches
        L_FrameUtil.resetRecvDataFlag();
        // Three bytes fit in one frame, so get(0) is the whole message.
        byte[] broken = L_FrameUtil.PackFrame(new L_CommData((byte) 'D', bytes(1, 2, 3))).get(0).toByteArray();
        // Byte 7 is the second data byte, after STX, type, two number bytes and two length bytes;
        // flipping a bit in it leaves the stored LRC wrong.
        broken[7] ^= 0x40;
        assertEquals(L_FrameUtil.FRAME_LRC_ERROR, L_FrameUtil.UnPackFrame(list(broken), new L_CommData()));
        // and one that does not start with STX
        broken[0] = 0x00;
        // The LRC is still wrong here too, yet the STX error is the one reported.
        assertEquals(L_FrameUtil.FRAME_STX_ERROR, L_FrameUtil.UnPackFrame(list(broken), new L_CommData()));

        // an ACK and a reply back to back, taken in one read: both are handed on
        byte[] ack = Reader.frame('A', 0x0301, new byte[0], false);
        byte[] reply = Reader.frame('D', 0x0300, new byte[]{0x06}, false);
        // Both frames in one input, as if they arrived before a single read.
        byte[] both = Arrays.copyOf(ack, ack.length + reply.length);
        System.arraycopy(reply, 0, both, ack.length, reply.length);
        // 65543 is 65535, the largest 16-bit data length, plus the eight bytes around the data.
        byte[] buffer = new byte[65543];
        int count = L_FrameUtil.bluetoothReadMsg(new ByteArrayInputStream(both), buffer, buffer.length, 1000);
        // One call returns every byte of both frames, in order.
        assertArrayEquals(both, Arrays.copyOf(buffer, count));
    }

    // ---- the socket and the reader at its other end

    private Progress connect(Reader reader) throws Exception {
        socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:AA:BB:CC")
                .createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        ShadowBluetoothSocket shadow = Shadow.extract(socket);
        this.reader = reader;
        // What the download writes to the socket comes out of the sink; DataInputStream gives the
        // Reader big-endian two-byte reads.
        reader.in = new DataInputStream(shadow.getOutputStreamSink());
        // What the Reader writes into the feeder is what the download reads from its socket.
        reader.out = shadow.getInputStreamFeeder();
        reader.start();
        download = new L_landiDownload(socket, null);
        return new Progress();
    }

    /** The terminal end: reads the frames the download writes and answers them. */
    static class Reader extends Thread {
        DataInputStream in;
        OutputStream out;
        /**
         * Hex strings of the commands the download sent, in arrival order; only 0x70, 0x50, 0x06
         * and the five-byte 0x60 are recorded.
         */
        final List<String> commands = new ArrayList<>();
        final ByteArrayOutputStream received = new ByteArrayOutputStream();
        /**
         * Sent back in the reply to the file-type command; the resume test shows the download
         * skipping heldSectors sectors when heldCrc matches its file.
         */
        short heldCrc;
        int heldSectors = 0xFFFF;
        boolean corruptFirstReply;
        boolean finished;
        int naks;
        /**
         * Numbers the Reader's own data replies, going up by one per reply.
         */
        private int frameNumber = 0x0300;
        /**
         * The last data reply, resent unchanged whenever a NAK arrives.
         */
        private byte[] lastReply;

        Reader() {
            // A daemon, so a Reader that has not stopped does not keep the JVM running.
            setDaemon(true);
        }

        public void run() {
            try {
                while (!isInterrupted()) {
                    // the download writes without flushing: a blocking read of the pipe would only see it a second later
                    while (in.available() == 0) {
                        Thread.sleep(5);
                    }
                    // Bytes before an STX are dropped one at a time until a frame starts.
                    if (in.readByte() != 0x02) {
                        continue;
                    }
                    byte type = in.readByte();
                    // Read in the layout STX, type, number, length, data, LRC, ETX.
                    int number = in.readUnsignedShort();
                    byte[] data = new byte[in.readUnsignedShort()];
                    in.readFully(data);
                    in.readByte(); // LRC
                    in.readByte(); // ETX
                    if (type == 'N') {
                        naks++;
                        // The NAK carries no reply of its own; in the bad-LRC test lastReply is
                        // the good copy.
                        send(lastReply, false);
                    } else if (type == 'D') {
                        // Each data frame is acknowledged first, numbered one past the frame it
                        // answers, before its contents are handled.
                        send(frame('A', number + 1, new byte[0], false), false);
                        answer(data);
                    }
                }
            } catch (IOException | InterruptedException ended) {
                // the download ended
            } finally {
                // the reader goes: the link ends (its answers' stream closes)
                try {
                    out.close();
                } catch (IOException closed) {
                    // already closed
                }
            }
        }

        private void answer(byte[] data) throws IOException, InterruptedException {
            // The first data byte is the command code.
            int command = data[0] & 0xFF;
            // 0x60 counts as a command only at exactly five bytes; other 0x60 frames of four or
            // more bytes fall to the file-data branch.
            if (command == 0x70 || command == 0x50 || command == 0x06 || (command == 0x60 && data.length == 5)) {
                // hex leaves a trailing space, so {0x50, 0x43} becomes 50 43 after trim.
                commands.add(hex(data).trim());
            }
            if (command == 0x50 && data.length == 2) {
                // Reply data is 0x50, then heldCrc and heldSectors high byte first; with the
                // defaults that is 50 00 00 FF FF.
                lastReply = frame('D', frameNumber++, new byte[]{0x50, (byte) (heldCrc >> 8), (byte) heldCrc,
                        (byte) (heldSectors >> 8), (byte) heldSectors}, false);
                // Bytes 6 to 10 of lastReply are its five data bytes after six header bytes, so
                // the spoiled copy has the same number and data but an inverted LRC; clearing the
                // flag spoils only the first reply.
                send(corruptFirstReply ? frame('D', frameNumber - 1, Arrays.copyOfRange(lastReply, 6, 11), true) : lastReply, true);
                corruptFirstReply = false;
            } else if (command == 0x06 && data.length == 7) {
                lastReply = frame('D', frameNumber++, new byte[]{0x06}, false);
                send(lastReply, true);
            } else if (command == 0x60 && data.length == 5) {
                finished = true;
            } else if (data.length >= 4 && command != 0x70) {
                // Any other frame of four or more bytes except 0x70 is file data, kept from index
                // 4 on.
                received.write(data, 4, data.length - 4);
            }
        }

        private void send(byte[] frame, boolean afterAck) throws IOException, InterruptedException {
            if (afterAck) {
                Thread.sleep(50); // the terminal answers once it has taken in the command
            }
            out.write(frame);
            out.flush();
        }

        /**
         * badLrc inverts the computed LRC, giving a frame that is whole but fails its check.
         */
        static byte[] frame(char type, int number, byte[] data, boolean badLrc) {
            L_CommFrame frame = new L_CommFrame();
            frame.setSTX((byte) 0x02);
            frame.setFrameType((byte) type);
            frame.setFrameNumber(number);
            frame.setFrameLength((short) data.length);
            // XOR of type, both number bytes and both length bytes, then each data byte; for 'D',
            // 0x0300 and {0x06}: 0x44 ^ 0x03 ^ 0x00 ^ 0x00 ^ 0x01 ^ 0x06 = 0x40.
            byte lrc = (byte) (type ^ (number >> 8) ^ number ^ (data.length >> 8) ^ data.length);
            List<Byte> list = new ArrayList<>();
            for (byte b : data) {
                list.add(b);
                lrc ^= b;
            }
            frame.setFrameData(list);
            frame.setFrameLRC(badLrc ? (byte) ~lrc : lrc);
            frame.setETX((byte) 0x03);
            return frame.toByteArray();
        }
    }

    /**
     * Records DownloadCallback events under its own lock; each event wakes the waiters, which
     * recheck every 100 ms for up to five seconds.
     */
    static class Progress implements DownloadCallback {
        private final List<String> steps = new ArrayList<>();
        private boolean complete;
        private Integer error;

        public synchronized void onDownloadProgress(int current, int total) {
            steps.add(current + "/" + total);
            notifyAll();
        }

        public synchronized void onDownloadError(int code) {
            error = code;
            notifyAll();
        }

        public synchronized void onDownloadComplete() {
            complete = true;
            notifyAll();
        }

        synchronized List<String> steps() {
            // A sorted copy, so arrival order does not matter; text order equals numeric order
            // only while counts stay single digits.
            List<String> sorted = new ArrayList<>(steps);
            java.util.Collections.sort(sorted);
            return sorted;
        }

        synchronized void awaitComplete() throws InterruptedException {
            long end = System.currentTimeMillis() + 5000;
            while (!complete && System.currentTimeMillis() < end) {
                wait(100);
            }
            // The message carries the error code, if one came.
            assertTrue("download not complete, error " + error, complete);
        }

        synchronized int awaitError() throws InterruptedException {
            long end = System.currentTimeMillis() + 5000;
            while (error == null && System.currentTimeMillis() < end) {
                wait(100);
            }
            return error;
        }
    }

    // ---- files and bytes

    private static byte[] file(String type, int length) {
        byte[] file = new byte[length];
        for (int i = 0; i < length; i++) {
            // A repeating, non-constant pattern: byte 1 is 10, byte 40 is 283, which wraps to 27.
            file[i] = (byte) (i * 7 + 3);
        }
        // The type name is zero-padded to 16 bytes and overwrites the start; a file shorter than
        // 16 takes only its own length of it.
        byte[] header = Arrays.copyOf(type.getBytes(), 16);
        System.arraycopy(header, 0, file, 0, Math.min(16, length));
        if (type.equals("LANDI-UNS")) {
            // no files listed in the package; its CRC covers everything after the CRC itself
            file[18] = 0;
            file[19] = 0;
            // CRC over bytes 18 to the end, stored low byte at 16 and high byte at 17.
            short crc = new L_CRC16().getCrc(Arrays.copyOfRange(file, 18, length));
            file[16] = (byte) crc;
            file[17] = (byte) (crc >> 8);
        }
        return file;
    }

    private static short crc(byte[] file) {
        // The value the file-info command must carry and the resume test hands the Reader.
        return new L_CRC16().getCrc(file);
    }

    private File write(byte[] content) throws IOException {
        // downLoad is given this temp file's path; it is removed when the JVM exits.
        File file = File.createTempFile("tms", ".bin");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        return file;
    }

    private static String hex(short value) {
        // High byte first, so 0x1388 gives 13 88.
        return hex(new byte[]{(byte) (value >> 8), (byte) value}).trim();
    }

    private static String hex(byte[] data) {
        StringBuilder text = new StringBuilder();
        for (byte b : data) {
            text.append(String.format("%02X ", b));
        }
        return text.toString();
    }

    private static List<Byte> bytes(int... values) {
        List<Byte> list = new ArrayList<>();
        for (int v : values) {
            list.add((byte) v);
        }
        return list;
    }

    /**
     * Boxes each byte for UnPackFrame, which takes a List<Byte>.
     */
    private static List<Byte> list(byte[] values) {
        List<Byte> list = new ArrayList<>();
        for (byte v : values) {
            list.add(v);
        }
        return list;
    }
}
