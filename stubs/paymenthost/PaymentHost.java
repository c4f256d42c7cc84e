/*
 * Stand-in for the bank's payment host that the card-reader library (com.landicorp) talks ISO 8583 to over TCP: a
 * small server on loopback. Its state lives in memory, seeded from stubs/paymenthost/host.json: the terminals it
 * knows (by the reader's serial number, with their merchant and terminal numbers and master key), the card accounts
 * (PIN and balance), the IC card public keys and application (AID) parameters it hands out. It answers master key
 * download, sign-on (new PIN and MAC working keys under the master key), public key and parameter download, sale,
 * void, refund, balance, reversal, the detail and result queries, TC upload and signature upload; it keeps every
 * transaction, with its batch and trace numbers, and the balances they change.
 * The library reaches it through the system property landi.pay.host ("host:port", read by SocketConnection).
 * Messages: a 2-byte length, the TPDU (5 bytes), the header (6 bytes), then the message, encrypted (3DES ECB, the
 * library's fixed transport key, padded with 'Z') where the library encrypts. MACs: see SimulatedReader.
 * Run alone: java -cp target/classes:<class path> paymenthost.PaymentHost [port]
 */
package paymenthost;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class PaymentHost {
    /** The setting that points the library's host address at this server. */
    public static final String HOST_PROPERTY = "landi.pay.host";
    private static final byte[] TRANSPORT_KEY = "1111111111111111".getBytes(StandardCharsets.US_ASCII);
    private static final String RESPONSE_HEADER = "603100311004";
    private static final List<String> TYPES = Arrays.asList("0100", "0200", "0220", "0320", "0400", "0800", "0820", "0900", "0920", "9300");

    public static final class Terminal {
        public final String deviceSN;
        public final String merchantNo;
        public final String terminalNo;
        final byte[] masterKey;
        byte[] pinKey;
        byte[] macKey;
        public String batchNo;

        Terminal(JsonObject seed) {
            deviceSN = seed.get("deviceSN").getAsString();
            merchantNo = seed.get("merchantNo").getAsString();
            terminalNo = seed.get("terminalNo").getAsString();
            masterKey = bytes(seed.get("masterKey").getAsString());
            batchNo = seed.get("batchNo").getAsString();
        }

        /** Whether the terminal holds working keys from a sign-on. */
        public boolean signedOn() {
            return macKey != null;
        }
    }

    public static final class Account {
        public final String pan;
        final String pin;
        public long balance;

        Account(JsonObject seed) {
            pan = seed.get("pan").getAsString();
            pin = seed.get("pin").getAsString();
            balance = seed.get("balance").getAsLong();
        }
    }

    /** One transaction the host answered. */
    public static final class Transaction {
        public String type; // SALE, VOID, REFUND, BALANCE, REVERSAL, OFFLINE
        public String terminalNo;
        public String batchNo;
        public String traceNo;
        public String refNo;
        public String authNo = "";
        public String date;
        public String time;
        public String pan;
        public long amount;
        public String orderNo;
        public String responseCode;
        /** VOIDED, REVERSED or REFUNDED when a later transaction undid it. */
        public String status = "";
        public long refunded;
        /** The IC card's TC data from the TC upload. */
        public byte[] tc;
    }

    private final ServerSocket server;
    private final Map<String, Terminal> terminals = new LinkedHashMap<>();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final List<JsonObject> caKeys = new ArrayList<>();
    private final List<JsonObject> aids = new ArrayList<>();
    /** Every transaction answered, in order. */
    public final List<Transaction> transactions = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private int nextRef = 1;

    private PaymentHost(int port, File seedFile) throws IOException {
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("terminals")) {
            Terminal t = new Terminal(e.getAsJsonObject());
            terminals.put(t.terminalNo, t);
        }
        for (JsonElement e : seed.getAsJsonArray("accounts")) {
            Account a = new Account(e.getAsJsonObject());
            accounts.put(a.pan, a);
        }
        for (JsonElement e : seed.getAsJsonArray("caKeys")) {
            caKeys.add(e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("aids")) {
            aids.add(e.getAsJsonObject());
        }
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::serve, "PaymentHost");
        accept.setDaemon(true);
        accept.start();
    }

    /** Starts a host on 127.0.0.1 (port 0 takes a free one), seeded from stubs/paymenthost/host.json. */
    public static PaymentHost start(int port) throws IOException {
        return new PaymentHost(port, new File(System.getProperty("landi.pay.host.data", "stubs/paymenthost/host.json")));
    }

    /** Starts a host and points the library at it through {@link #HOST_PROPERTY}. */
    public static PaymentHost startForApp() throws IOException {
        PaymentHost host = start(0);
        System.setProperty(HOST_PROPERTY, "127.0.0.1:" + host.port());
        return host;
    }

    public int port() {
        return server.getLocalPort();
    }

    public void stop() throws IOException {
        server.close();
    }

    public synchronized Account account(String pan) {
        return accounts.get(pan);
    }

    public synchronized Terminal terminal(String terminalNo) {
        return terminals.get(terminalNo);
    }

    /** The host drops every terminal's working keys (as after a key change): each must sign on again. */
    public synchronized void dropWorkingKeys() {
        for (Terminal t : terminals.values()) {
            t.pinKey = null;
            t.macKey = null;
        }
    }

    public static void main(String[] args) throws Exception {
        PaymentHost host = start(args.length > 0 ? Integer.parseInt(args[0]) : 7005);
        System.out.println("payment host on 127.0.0.1:" + host.port());
        Thread.currentThread().join();
    }

    // ---- the connection: one request, one answer

    private void serve() {
        while (!server.isClosed()) {
            try {
                final Socket socket = server.accept();
                Thread connection = new Thread(() -> exchange(socket), "PaymentHost-connection");
                connection.setDaemon(true);
                connection.start();
            } catch (IOException closed) {
                return;
            }
        }
    }

    private void exchange(Socket socket) {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            byte[] request = new byte[in.readUnsignedShort()];
            in.readFully(request);
            byte[] answer = answer(request);
            DataOutputStream out = new DataOutputStream(s.getOutputStream());
            out.writeShort(answer.length);
            out.write(answer);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** How a request is answered: the message, whether it is encrypted, the key for its MAC (none when null). */
    private static final class Reply {
        final IsoMessage message;
        boolean encrypt = true;
        byte[] macKey;

        Reply(IsoMessage message) {
            this.message = message;
        }
    }

    synchronized byte[] answer(byte[] packet) {
        byte[] tpdu = Arrays.copyOfRange(packet, 0, 5);
        byte[] data = Arrays.copyOfRange(packet, 11, packet.length);
        if (!TYPES.contains(IsoMessage.hex(Arrays.copyOfRange(data, 0, 2)))) {
            data = des3(false, TRANSPORT_KEY, data);
        }
        IsoMessage request = IsoMessage.parse(data);
        Reply reply = handle(request, data);
        byte[] body = reply.message.pack(reply.macKey != null);
        if (reply.macKey != null) {
            body = concat(body, mac(reply.macKey, body));
        }
        if (reply.encrypt) {
            byte[] padded = Arrays.copyOf(body, (body.length + 7) / 8 * 8);
            Arrays.fill(padded, body.length, padded.length, (byte) 'Z');
            body = des3(true, TRANSPORT_KEY, padded);
        }
        byte[] answerTpdu = {tpdu[0], tpdu[3], tpdu[4], tpdu[1], tpdu[2]};
        return concat(concat(answerTpdu, IsoMessage.bytes(RESPONSE_HEADER)), body);
    }

    private Reply handle(IsoMessage request, byte[] data) {
        String proc = request.text(3) == null ? "" : request.text(3);
        String field60 = request.text(60) == null ? "" : request.text(60);
        String code60 = field60.length() >= 11 ? field60.substring(8, 11) : "";
        switch (request.type) {
            case "0100":
                return keyDownload(request, proc);
            case "0800":
                if (code60.equals("003")) {
                    return signOn(request);
                }
                return parameterDownload(request, code60);
            case "0820":
                return parameterDownload(request, code60);
            case "0900":
                return detailQuery(request);
            default:
                return financial(request, data, proc);
        }
    }

    // ---- keys

    private Reply keyDownload(IsoMessage request, String proc) {
        Reply reply = answerTo(request, "0110", 3, 11, 25, 41, 42);
        reply.encrypt = false;
        String sn;
        if (proc.equals("130000")) {
            sn = request.text(58);
        } else {
            sn = subfield(request.text(61), "9081");
        }
        Terminal terminal = null;
        for (Terminal t : terminals.values()) {
            if (t.deviceSN.equals(sn)) {
                terminal = t;
            }
        }
        if (terminal == null) {
            reply.message.set(39, "97");
            return reply;
        }
        String keys = terminal.merchantNo + "|" + terminal.terminalNo + "|" + IsoMessage.hex(terminal.masterKey) + "|"
                + IsoMessage.hex(des3(true, terminal.masterKey, new byte[8]));
        reply.message.set(39, "00");
        if (proc.equals("130000")) {
            reply.message.set(58, "KEK|" + keys);
        } else {
            String entry = "9091" + String.format("%04d", keys.length()) + keys;
            String group1 = "01" + entry;
            String groups = String.format("%04d", group1.length()) + group1 + "000200" + "000200";
            reply.message.set(61, String.format("%04d", groups.length()) + groups + "#");
        }
        return reply;
    }

    private Reply signOn(IsoMessage request) {
        Reply reply = answerTo(request, "0810", 11, 41, 42);
        Terminal terminal = terminal(request);
        stamp(reply.message);
        reply.message.set(32, "00010000");
        reply.message.set(37, refNo());
        if (terminal == null) {
            reply.message.set(39, "97");
            return reply;
        }
        reply.message.set(39, "00");
        reply.message.set(60, "00" + terminal.batchNo + "003");
        newWorkingKeys(terminal, reply.message);
        return reply;
    }

    /** New PIN and MAC keys, each sent under the master key with its check value. */
    private void newWorkingKeys(Terminal terminal, IsoMessage message) {
        terminal.pinKey = new byte[16];
        terminal.macKey = new byte[16];
        random.nextBytes(terminal.pinKey);
        random.nextBytes(terminal.macKey);
        byte[] pin = concat(des3(true, terminal.masterKey, terminal.pinKey), checkValue(terminal.pinKey));
        byte[] mac = concat(des3(true, terminal.masterKey, terminal.macKey), checkValue(terminal.macKey));
        message.set(62, concat(pin, mac));
    }

    // ---- IC card public keys and parameters

    private Reply parameterDownload(IsoMessage request, String code) {
        Reply reply = answerTo(request, request.type.equals("0820") ? "0830" : "0810", 41, 42, 60);
        reply.encrypt = false;
        reply.message.set(39, "00");
        boolean keys = code.startsWith("37");
        List<JsonObject> table = keys ? caKeys : aids;
        if (code.equals("372") || code.equals("382")) {
            // the list: "1" and every entry's identifying tags from the count the terminal already has
            int from = Integer.parseInt(request.text(62).substring(1));
            StringBuilder tlvs = new StringBuilder();
            for (int i = from; i < table.size(); i++) {
                JsonObject entry = table.get(i);
                tlvs.append(keys ? tlv("9F06", entry.get("rid").getAsString()) + tlv("9F22", entry.get("index").getAsString())
                        + tlv("DF05", entry.get("expiry").getAsString()) : tlv("9F06", entry.get("9F06").getAsString()));
            }
            reply.message.set(62, concat(new byte[]{(byte) (table.size() > from ? '1' : '0')}, IsoMessage.bytes(tlvs.toString())));
        } else if (code.equals("370") || code.equals("380")) {
            Map<String, byte[]> asked = parseTlv(request.fields.get(62));
            JsonObject found = null;
            for (JsonObject entry : table) {
                if (keys ? entry.get("rid").getAsString().equals(IsoMessage.hex(asked.get("9F06")))
                        && entry.get("index").getAsString().equals(IsoMessage.hex(asked.get("9F22")))
                        : entry.get("9F06").getAsString().equals(IsoMessage.hex(asked.get("9F06")))) {
                    found = entry;
                }
            }
            if (found == null) {
                reply.message.set(39, "25");
                return reply;
            }
            String content;
            if (keys) {
                String rid = found.get("rid").getAsString();
                String index = found.get("index").getAsString();
                String modulus = found.get("modulus").getAsString();
                String exponent = found.get("exponent").getAsString();
                content = tlv("9F06", rid) + tlv("9F22", index) + tlv("DF05", found.get("expiry").getAsString()) + tlv("DF06", "01")
                        + tlv("DF07", "01") + tlv("DF02", modulus) + tlv("DF04", exponent)
                        + tlv("DF03", IsoMessage.hex(sha1(IsoMessage.bytes(rid + index + modulus + exponent))));
            } else {
                StringBuilder all = new StringBuilder();
                for (Map.Entry<String, JsonElement> p : found.entrySet()) {
                    all.append(tlv(p.getKey(), p.getValue().getAsString()));
                }
                content = all.toString();
            }
            reply.message.set(62, concat(new byte[]{'1'}, IsoMessage.bytes(content)));
        }
        return reply;
    }

    // ---- money

    private Reply financial(IsoMessage request, byte[] data, String proc) {
        String responseType = String.format("%04d", Integer.parseInt(request.type) + 10);
        Reply reply = answerTo(request, responseType, 2, 3, 4, 11, 14, 22, 23, 25, 41, 42, 49, 60);
        stamp(reply.message);
        Terminal terminal = terminal(request);
        if (terminal == null) {
            reply.message.set(39, "97");
            return reply;
        }
        if (request.type.equals("0320")) {
            return tcUpload(request, reply, terminal);
        }
        if (request.macOffset >= 0) {
            if (terminal.macKey == null
                    || !Arrays.equals(mac(terminal.macKey, Arrays.copyOf(data, request.macOffset)), request.fields.get(64))) {
                reply.message.set(39, "A0");
                return reply;
            }
            reply.macKey = terminal.macKey;
        }
        if (request.type.equals("0200") && proc.equals("131000")) {
            // a contactless card's offline flow: the library reads this answer unencrypted
            reply.encrypt = false;
            return record(reply, request, terminal, "OFFLINE", "00", 0);
        }
        switch (request.type) {
            case "0200":
                if (proc.equals("310000")) {
                    return balance(request, reply, terminal);
                }
                if (proc.equals("200000")) {
                    return undo(request, reply, terminal, "VOID");
                }
                return sale(request, reply, terminal);
            case "0220":
                return undo(request, reply, terminal, "REFUND");
            case "0400":
                return reversal(request, reply, terminal);
            case "0920":
                return resultQuery(request, reply, terminal);
            default:
                reply.message.set(39, "00");
                return reply;
        }
    }

    private Reply sale(IsoMessage request, Reply reply, Terminal terminal) {
        String batch = batch(request);
        for (Transaction t : transactions) {
            if (t.terminalNo.equals(terminal.terminalNo) && t.batchNo.equals(batch) && t.traceNo.equals(request.text(11))) {
                return record(reply, request, terminal, "SALE", "94", 0);
            }
        }
        Account account = cardAccount(request);
        String code = checkCard(request, terminal, account);
        long amount = Long.parseLong(request.text(4));
        if (code.equals("00") && account.balance < amount) {
            code = "51";
        }
        if (code.equals("00")) {
            account.balance -= amount;
        }
        icAnswer(request, reply, code);
        Transaction t = transaction(reply, request, terminal, "SALE", code, amount);
        t.orderNo = request.text(63);
        return reply;
    }

    private Reply balance(IsoMessage request, Reply reply, Terminal terminal) {
        Account account = cardAccount(request);
        String code = checkCard(request, terminal, account);
        if (code.equals("00")) {
            reply.message.set(54, "1002156C" + String.format("%012d", account.balance));
        }
        icAnswer(request, reply, code);
        return record(reply, request, terminal, "BALANCE", code, 0);
    }

    /** A void (same batch, whole amount) or a refund (up to what is left) of an earlier sale. */
    private Reply undo(IsoMessage request, Reply reply, Terminal terminal, String type) {
        String original = request.text(61) == null ? "" : request.text(61);
        Transaction sale = null;
        for (Transaction t : transactions) {
            if (t.type.equals("SALE") && t.responseCode.equals("00") && t.terminalNo.equals(terminal.terminalNo)
                    && t.refNo.equals(request.text(37)) && original.startsWith(t.batchNo + t.traceNo)) {
                sale = t;
            }
        }
        long amount = Long.parseLong(request.text(4));
        String code = "00";
        if (sale == null) {
            code = "25";
        } else if (!sale.status.isEmpty() && !sale.status.equals("REFUNDED")) {
            code = "12";
        } else if (type.equals("VOID") ? amount != sale.amount || sale.refunded > 0 : amount > sale.amount - sale.refunded) {
            code = "64";
        }
        Account account = sale == null ? null : accounts.get(sale.pan);
        if (code.equals("00")) {
            // the card presented must be the sale's
            code = cardAccount(request) == account ? checkCard(request, terminal, account) : "14";
        }
        if (code.equals("00")) {
            account.balance += amount;
            if (type.equals("VOID")) {
                sale.status = "VOIDED";
            } else {
                sale.refunded += amount;
                sale.status = "REFUNDED";
            }
        }
        icAnswer(request, reply, code);
        return record(reply, request, terminal, type, code, amount);
    }

    private Reply reversal(IsoMessage request, Reply reply, Terminal terminal) {
        for (Transaction t : transactions) {
            if (t.terminalNo.equals(terminal.terminalNo) && t.traceNo.equals(request.text(11)) && t.type.equals("SALE")
                    && t.responseCode.equals("00") && t.status.isEmpty()) {
                accounts.get(t.pan).balance += t.amount;
                t.status = "REVERSED";
            }
        }
        return record(reply, request, terminal, "REVERSAL", "00", 0);
    }

    private Reply resultQuery(IsoMessage request, Reply reply, Terminal terminal) {
        Transaction found = null;
        for (Transaction t : transactions) {
            if (t.terminalNo.equals(terminal.terminalNo) && t.traceNo.equals(request.text(11))) {
                found = t;
            }
        }
        if (found == null) {
            reply.message.set(39, "25");
            return reply;
        }
        reply.message.set(37, found.refNo).set(38, found.authNo.isEmpty() ? null : found.authNo).set(39, found.responseCode);
        return reply;
    }

    private Reply tcUpload(IsoMessage request, Reply reply, Terminal terminal) {
        String code = "25";
        for (Transaction t : transactions) {
            if (t.terminalNo.equals(terminal.terminalNo) && t.traceNo.equals(request.text(11)) && t.type.equals("SALE")) {
                t.tc = request.fields.get(55);
                code = "00";
            }
        }
        reply.message.set(39, code);
        return reply;
    }

    /** Transactions of the terminal, newest first: "count#amount|last four digits|MMDDhhmmss|trace#...". */
    private Reply detailQuery(IsoMessage request) {
        Reply reply = answerTo(request, "0910", 3, 11, 41, 42);
        reply.encrypt = false;
        Terminal terminal = terminal(request);
        if (terminal == null) {
            reply.message.set(39, "97");
            return reply;
        }
        StringBuilder list = new StringBuilder();
        int count = 0;
        for (int i = transactions.size() - 1; i >= 0; i--) {
            Transaction t = transactions.get(i);
            if (t.terminalNo.equals(terminal.terminalNo) && t.type.equals("SALE") && t.responseCode.equals("00")) {
                list.append('#').append(String.format("%012d", t.amount)).append('|').append(t.pan.substring(t.pan.length() - 4))
                        .append('|').append(t.date).append(t.time).append('|').append(t.traceNo);
                count++;
            }
        }
        reply.message.set(39, "00").set(58, count + list.toString());
        return reply;
    }

    /** "00" when the card is known, valid and its PIN is right. */
    private String checkCard(IsoMessage request, Terminal terminal, Account account) {
        if (account == null) {
            return "14";
        }
        byte[] pinBlock = request.fields.get(52);
        if (pinBlock == null || terminal.pinKey == null) {
            return "55";
        }
        byte[] clear = xor(des3(false, terminal.pinKey, pinBlock), IsoMessage.bytes("0000" + account.pan.substring(account.pan.length() - 13, account.pan.length() - 1)));
        String block = IsoMessage.hex(clear);
        int length = Integer.parseInt(block.substring(0, 2));
        return length <= 12 && block.substring(2, 2 + length).equals(account.pin) ? "00" : "55";
    }

    private Account cardAccount(IsoMessage request) {
        String pan = request.text(2);
        if (pan == null && request.text(35) != null) {
            pan = request.text(35).split("D")[0];
        }
        return pan == null ? null : accounts.get(pan);
    }

    /** For an IC card, field 55 with the issuer authentication data (91): 8 bytes, then the answer code. */
    private void icAnswer(IsoMessage request, Reply reply, String code) {
        reply.message.set(39, code);
        if (request.fields.containsKey(55)) {
            // The issuer authentication data here is the first 8 bytes of a SHA-1 over the
            // request's field 55 and the answer code. An EMV issuer instead computes its ARPC from
            // the card's ARQC with a key derived for that card, so this value does not hold up as
            // a cryptogram a real card would check.
            byte[] arpc = Arrays.copyOf(sha1(concat(request.fields.get(55), code.getBytes(StandardCharsets.US_ASCII))), 8);
            reply.message.set(55, IsoMessage.bytes(tlv("91", IsoMessage.hex(concat(arpc, code.getBytes(StandardCharsets.US_ASCII))))));
        }
    }

    private Reply record(Reply reply, IsoMessage request, Terminal terminal, String type, String code, long amount) {
        reply.message.set(39, code);
        transaction(reply, request, terminal, type, code, amount);
        return reply;
    }

    private Transaction transaction(Reply reply, IsoMessage request, Terminal terminal, String type, String code, long amount) {
        Transaction t = new Transaction();
        t.type = type;
        t.terminalNo = terminal.terminalNo;
        t.batchNo = batch(request);
        t.traceNo = request.text(11);
        t.date = reply.message.text(13);
        t.time = reply.message.text(12);
        t.amount = amount;
        t.responseCode = code;
        Account account = cardAccount(request);
        t.pan = account == null ? request.text(2) : account.pan;
        t.refNo = refNo();
        if (code.equals("00") && !type.equals("BALANCE")) {
            t.authNo = String.format("%06d", random.nextInt(1000000));
            reply.message.set(38, t.authNo);
        }
        reply.message.set(37, t.refNo);
        transactions.add(t);
        return t;
    }

    // ---- helpers

    /** An answer carrying the request's fields named. */
    private static Reply answerTo(IsoMessage request, String type, int... echoed) {
        IsoMessage answer = new IsoMessage(type);
        for (int id : echoed) {
            answer.set(id, request.fields.get(id));
        }
        return new Reply(answer);
    }

    private Terminal terminal(IsoMessage request) {
        Terminal terminal = terminals.get(request.text(41));
        return terminal != null && terminal.merchantNo.equals(request.text(42)) ? terminal : null;
    }

    private static String batch(IsoMessage request) {
        String field60 = request.text(60);
        return field60 != null && field60.length() >= 8 ? field60.substring(2, 8) : "";
    }

    private static void stamp(IsoMessage message) {
        Date now = new Date();
        message.set(12, new SimpleDateFormat("HHmmss", Locale.US).format(now));
        message.set(13, new SimpleDateFormat("MMdd", Locale.US).format(now));
    }

    private String refNo() {
        return new SimpleDateFormat("HHmmss", Locale.US).format(new Date()) + String.format("%06d", nextRef++);
    }

    /** The value of a subfield key in a field 61 as the library sends it: code, kind, detail, length, count, then key|length|value. */
    private static String subfield(String field61, String key) {
        if (field61 == null || field61.length() < 16) {
            return null;
        }
        String rest = field61.substring(16);
        while (rest.length() >= 8) {
            int length = Integer.parseInt(rest.substring(4, 8));
            if (rest.startsWith(key)) {
                return rest.substring(8, 8 + length);
            }
            rest = rest.substring(8 + length);
        }
        return null;
    }

    private static String tlv(String tag, String valueHex) {
        int length = valueHex.length() / 2;
        return tag + (length > 0x7F ? "81" : "") + String.format("%02X", length) + valueHex;
    }

    private static Map<String, byte[]> parseTlv(byte[] data) {
        Map<String, byte[]> tlvs = new LinkedHashMap<>();
        int off = 0;
        while (off < data.length) {
            int tagLength = (data[off] & 0x1F) == 0x1F ? 2 : 1;
            String tag = IsoMessage.hex(Arrays.copyOfRange(data, off, off + tagLength));
            off += tagLength;
            int length = data[off++] & 0xFF;
            if (length == 0x81) {
                length = data[off++] & 0xFF;
            }
            tlvs.put(tag, Arrays.copyOfRange(data, off, off + length));
            off += length;
        }
        return tlvs;
    }

    static byte[] checkValue(byte[] key) {
        return Arrays.copyOf(des3(true, key, new byte[8]), 4);
    }

    static byte[] des3(boolean encrypt, byte[] key, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
            cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(concat(key, Arrays.copyOf(key, 8)), "DESede"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] mac(byte[] key, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("DESede/CBC/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(concat(key, Arrays.copyOf(key, 8)), "DESede"), new IvParameterSpec(new byte[8]));
            byte[] out = cipher.doFinal(Arrays.copyOf(data, (data.length + 7) / 8 * 8));
            return Arrays.copyOfRange(out, out.length - 8, out.length);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] sha1(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-1").digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] xor(byte[] a, byte[] b) {
        byte[] out = new byte[a.length];
        for (int i = 0; i < a.length; i++) {
            out[i] = (byte) (a[i] ^ b[i]);
        }
        return out;
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    static byte[] bytes(String hex) {
        return IsoMessage.bytes(hex);
    }
}
