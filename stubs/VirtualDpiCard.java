/*
 * Stand-in for the DPI card: a plain replacement for the physical card, not part of the library.
 * It plays the card's side in Debian's virtual smart-card reader (vsmartcard-vpcd, driven by
 * pcscd), so that the library runs over the real PC/SC path without a real card:
 *
 *   java stubs/VirtualDpiCard.java stubs/tarjeta.properties [more data files]
 *
 * Each argument is a data file (ISO-8859-1 properties); a key in a later file replaces the same
 * key of an earlier one. bloque1.<offset> and bloque2.<offset> write a value at that offset of
 * block 1 (970 bytes) and block 2 (4870 bytes), the rest being spaces; mrz is the card's TD1 MRZ
 * (90 characters); foto is the JPEG, a path from the working directory; disposicion=antigua gives
 * the earlier card layout. The vpcd link goes to 127.0.0.1:35963 unless -Dvpcd.host and
 * -Dvpcd.port say otherwise.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class VirtualDpiCard {

    /** Direct convention, T=1 offered, no historical bytes. */
    static final byte[] ATR = hex("3B800181");
    static final byte[] AID_LDS = hex("A0000002471001");
    static final byte[] AID_ANTIGUA = hex("A000000018400000016342");
    static final int OK = 0x9000;

    final Map<String, byte[]> files = new HashMap<>();
    final boolean antigua;
    final byte[] mrz;
    final SecureRandom random = new SecureRandom();

    // Current DF ("MF", "DF12", "ANTIGUA" or "LDS") and current EF.
    String df;
    byte[] ef;
    // Basic access control: the open challenge, then the session keys and counter.
    byte[] challenge;
    byte[] kEnc;
    byte[] kMac;
    byte[] ssc;

    public static void main(String[] args) throws Exception {
        Properties datos = new Properties();
        for (String archivo : args) {
            try (InputStream in = new FileInputStream(archivo)) {
                datos.load(in);
            }
        }
        VirtualDpiCard card = new VirtualDpiCard(datos);
        String host = System.getProperty("vpcd.host", "127.0.0.1");
        int port = Integer.getInteger("vpcd.port", 35963);
        try (Socket socket = new Socket(host, port)) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            System.out.println("Tarjeta DPI virtual en el lector (" + host + ":" + port + ")");
            while (true) {
                byte[] msg = new byte[in.readUnsignedShort()];
                in.readFully(msg);
                byte[] answer = null;
                if (msg.length != 1) {
                    answer = card.process(msg);
                } else if (msg[0] == 4) {
                    answer = ATR;
                } else if (msg[0] <= 2) {
                    card.reset();
                }
                if (answer != null) {
                    out.writeShort(answer.length);
                    out.write(answer);
                    out.flush();
                }
            }
        } catch (EOFException e) {
            System.out.println("Tarjeta DPI virtual fuera del lector");
        }
    }

    VirtualDpiCard(Properties datos) throws Exception {
        antigua = "antigua".equals(datos.getProperty("disposicion"));
        mrz = datos.getProperty("mrz").getBytes(StandardCharsets.ISO_8859_1);
        byte[] bloque1 = block(datos, "bloque1.", 970);
        byte[] bloque2 = block(datos, "bloque2.", 4870);
        if (antigua) {
            files.put("ANTIGUA/DF01", bloque1);
            files.put("ANTIGUA/DF02", bloque2);
        } else {
            files.put("DF12/1201", bloque1);
            files.put("DF12/1202", bloque2);
        }
        files.put("LDS/0101", tlv("61", tlv("5F1F", mrz)));
        files.put("LDS/0102", dg2(Files.readAllBytes(Paths.get(datos.getProperty("foto")))));
        reset();
    }

    static byte[] block(Properties datos, String prefix, int size) {
        byte[] block = new byte[size];
        Arrays.fill(block, (byte) ' ');
        for (String key : datos.stringPropertyNames()) {
            if (key.startsWith(prefix)) {
                byte[] value = datos.getProperty(key).getBytes(StandardCharsets.ISO_8859_1);
                System.arraycopy(value, 0, block, Integer.parseInt(key.substring(prefix.length())), value.length);
            }
        }
        return block;
    }

    /** DG2: biometric information group with one ISO/IEC 19794-5 facial record holding the JPEG. */
    static byte[] dg2(byte[] jpeg) throws Exception {
        java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(jpeg));
        ByteArrayOutputStream record = new ByteArrayOutputStream();
        record.write(hex("4641430030313000"));
        record.write(int4(14 + 20 + 12 + jpeg.length));
        record.write(hex("0001"));
        // Facial information: block length, no feature points, the rest unspecified.
        record.write(int4(20 + 12 + jpeg.length));
        record.write(new byte[16]);
        // Image information: full frontal, JPEG, width, height, RGB, digital camera, no device
        // or quality.
        record.write(hex("0100"));
        record.write(Arrays.copyOfRange(int4(image.getWidth()), 2, 4));
        record.write(Arrays.copyOfRange(int4(image.getHeight()), 2, 4));
        record.write(hex("010200000000"));
        record.write(jpeg);
        byte[] header = concat(tlv("80", hex("0101")), tlv("81", hex("02")), tlv("87", hex("0101")), tlv("88", hex("0008")));
        byte[] template = tlv("7F60", concat(tlv("A1", header), tlv("5F2E", record.toByteArray())));
        return tlv("75", tlv("7F61", concat(tlv("02", hex("01")), template)));
    }

    void reset() {
        df = "MF";
        ef = null;
        challenge = null;
        ssc = null;
    }

    // ------------------------------------------------------------------ commands

    byte[] process(byte[] apdu) throws Exception {
        int cla = apdu[0] & 0xFF;
        int ins = apdu[1] & 0xFF;
        int p1 = apdu[2] & 0xFF;
        int p2 = apdu[3] & 0xFF;
        byte[] data = new byte[0];
        int le = 0;
        // Short and extended cases of ISO/IEC 7816-4; a zero Le means the largest one.
        if (apdu.length == 5) {
            le = ((apdu[4] & 0xFF) == 0) ? 256 : apdu[4] & 0xFF;
        } else if (apdu.length > 5 && apdu[4] != 0) {
            data = Arrays.copyOfRange(apdu, 5, 5 + (apdu[4] & 0xFF));
            if (apdu.length > 5 + data.length) {
                le = ((apdu[apdu.length - 1] & 0xFF) == 0) ? 256 : apdu[apdu.length - 1] & 0xFF;
            }
        } else if (apdu.length == 7) {
            le = (u16(apdu, 5) == 0) ? 65536 : u16(apdu, 5);
        } else if (apdu.length > 7) {
            data = Arrays.copyOfRange(apdu, 7, 7 + u16(apdu, 5));
            if (apdu.length > 7 + data.length) {
                le = (u16(apdu, apdu.length - 2) == 0) ? 65536 : u16(apdu, apdu.length - 2);
            }
        }
        if (ins == 0xA4) {
            return select(p1, data);
        } else if (ins == 0xB0 && cla == 0x0C) {
            return secureRead(apdu, p1, p2, data);
        } else if (ins == 0xB0) {
            byte[] read = read(p1, p2, le);
            return read == null ? sw(0x6A82) : concat(read, sw(OK));
        } else if (ins == 0x84) {
            challenge = new byte[8];
            random.nextBytes(challenge);
            return concat(challenge, sw(OK));
        } else if (ins == 0x82) {
            return externalAuthenticate(data);
        }
        return sw(0x6D00);
    }

    byte[] select(int p1, byte[] data) {
        String name = null;
        if (p1 == 0x00) {
            name = "MF";
        } else if (p1 == 0x01 && !antigua && df.equals("MF") && Arrays.equals(data, hex("DF12"))) {
            name = "DF12";
        } else if (p1 == 0x02 && files.containsKey(df + "/" + toHex(data))) {
            ef = files.get(df + "/" + toHex(data));
            return sw(OK);
        } else if (p1 == 0x04 && startsWith(data, AID_LDS)) {
            name = "LDS";
        } else if (p1 == 0x04 && antigua && startsWith(data, AID_ANTIGUA)) {
            // The reader sends this application's name followed by a zero byte.
            name = "ANTIGUA";
        }
        if (name == null) {
            return sw(0x6A82);
        }
        if (p1 == 0x04) {
            ssc = null;
        }
        df = name;
        ef = null;
        return sw(OK);
    }

    /** Reads from the file of a short file id (P1 bit 8, offset P2) or from the current file. */
    byte[] read(int p1, int p2, int le) {
        int offset = (p1 << 8) | p2;
        if ((p1 & 0x80) != 0) {
            ef = files.get(df + "/" + String.format("01%02X", p1 & 0x1F));
            offset = p2;
        }
        if (ef == null || offset > ef.length) {
            return null;
        }
        return Arrays.copyOfRange(ef, offset, Math.min(ef.length, offset + le));
    }

    /** ICAO 9303 basic access control, keyed from the card's own MRZ. */
    byte[] externalAuthenticate(byte[] data) throws Exception {
        String l1 = new String(mrz, 0, 30, StandardCharsets.ISO_8859_1);
        String l2 = new String(mrz, 30, 30, StandardCharsets.ISO_8859_1);
        String mrzInfo = l1.substring(5, 15) + l2.substring(0, 7) + l2.substring(8, 15);
        byte[] seed = Arrays.copyOf(MessageDigest.getInstance("SHA-1").digest(mrzInfo.getBytes(StandardCharsets.ISO_8859_1)), 16);
        byte[] enc = deriveKey(seed, 1);
        byte[] mac = deriveKey(seed, 2);
        byte[] rndIcc = challenge;
        challenge = null;
        if (rndIcc == null || data.length != 40
                || !Arrays.equals(mac(mac, Arrays.copyOf(data, 32)), Arrays.copyOfRange(data, 32, 40))) {
            return sw(0x6300);
        }
        byte[] s = des3(Cipher.DECRYPT_MODE, enc, Arrays.copyOf(data, 32));
        if (!Arrays.equals(Arrays.copyOfRange(s, 8, 16), rndIcc)) {
            return sw(0x6300);
        }
        byte[] rndIfd = Arrays.copyOf(s, 8);
        byte[] kIcc = new byte[16];
        random.nextBytes(kIcc);
        byte[] eIcc = des3(Cipher.ENCRYPT_MODE, enc, concat(rndIcc, rndIfd, kIcc));
        byte[] sessionSeed = new byte[16];
        for (int i = 0; i < 16; i++) {
            sessionSeed[i] = (byte) (s[16 + i] ^ kIcc[i]);
        }
        kEnc = deriveKey(sessionSeed, 1);
        kMac = deriveKey(sessionSeed, 2);
        ssc = concat(Arrays.copyOfRange(rndIcc, 4, 8), Arrays.copyOfRange(rndIfd, 4, 8));
        return concat(eIcc, mac(mac, eIcc), sw(OK));
    }

    /** READ BINARY under secure messaging: DO97 and DO8E in, DO87, DO99 and DO8E out. */
    byte[] secureRead(byte[] apdu, int p1, int p2, byte[] data) throws Exception {
        if (ssc == null) {
            return sw(0x6982);
        }
        int i = 0;
        int le = 0;
        int leLength = 0;
        while (i < data.length && data[i] != (byte) 0x8E) {
            if (data[i] == (byte) 0x97) {
                leLength = data[i + 1];
                le = (leLength == 1) ? data[i + 2] & 0xFF : u16(data, i + 2);
            }
            i += 2 + (data[i + 1] & 0xFF);
        }
        increment();
        byte[] macInput = concat(ssc, pad(Arrays.copyOf(apdu, 4)), Arrays.copyOf(data, i));
        if (i + 10 > data.length || !Arrays.equals(mac(kMac, macInput), Arrays.copyOfRange(data, i + 2, i + 10))) {
            ssc = null;
            return sw(0x6988);
        }
        if (leLength == 1) {
            // A short answer holds at most 231 data bytes once wrapped.
            le = (le == 0) ? 231 : Math.min(le, 231);
        } else if (le == 0) {
            le = 65536;
        }
        byte[] read = read(p1, p2, le);
        increment();
        if (read == null) {
            return sw(0x6A82);
        }
        byte[] do87 = tlv("87", concat(hex("01"), des3(Cipher.ENCRYPT_MODE, kEnc, pad(read))));
        byte[] do99 = hex("99029000");
        byte[] do8e = tlv("8E", mac(kMac, concat(ssc, do87, do99)));
        return concat(do87, do99, do8e, sw(OK));
    }

    void increment() {
        for (int i = ssc.length - 1; i >= 0 && ++ssc[i] == 0; i--) {
        }
    }

    // ------------------------------------------------------------------ crypto

    /** First 16 bytes of SHA-1 of the seed and a 32-bit counter. */
    static byte[] deriveKey(byte[] seed, int counter) throws Exception {
        return Arrays.copyOf(MessageDigest.getInstance("SHA-1").digest(concat(seed, int4(counter))), 16);
    }

    /** Two-key triple DES in CBC mode with a zero IV. */
    static byte[] des3(int mode, byte[] key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/CBC/NoPadding");
        cipher.init(mode, new SecretKeySpec(concat(key, Arrays.copyOf(key, 8)), "DESede"), new IvParameterSpec(new byte[8]));
        return cipher.doFinal(data);
    }

    /** ISO/IEC 9797-1 MAC algorithm 3 (retail MAC) with padding method 2. */
    static byte[] mac(byte[] key, byte[] data) throws Exception {
        Cipher cbc = Cipher.getInstance("DES/CBC/NoPadding");
        cbc.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, 0, 8, "DES"), new IvParameterSpec(new byte[8]));
        byte[] chained = cbc.doFinal(pad(data));
        byte[] last = Arrays.copyOfRange(chained, chained.length - 8, chained.length);
        Cipher ecb = Cipher.getInstance("DES/ECB/NoPadding");
        ecb.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, 8, 8, "DES"));
        last = ecb.doFinal(last);
        ecb.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, 0, 8, "DES"));
        return ecb.doFinal(last);
    }

    /** 80 and then zeros up to a multiple of eight bytes. */
    static byte[] pad(byte[] data) {
        byte[] padded = Arrays.copyOf(data, (data.length / 8 + 1) * 8);
        padded[data.length] = (byte) 0x80;
        return padded;
    }

    // ------------------------------------------------------------------ bytes

    /** BER-TLV with a definite length in its shortest form. */
    static byte[] tlv(String tag, byte[] value) {
        int n = value.length;
        byte[] length = (n < 0x80) ? new byte[]{(byte) n}
                : (n < 0x100) ? new byte[]{(byte) 0x81, (byte) n}
                : new byte[]{(byte) 0x82, (byte) (n >> 8), (byte) n};
        return concat(hex(tag), length, value);
    }

    static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }

    static boolean startsWith(byte[] data, byte[] prefix) {
        return data.length >= prefix.length && Arrays.equals(Arrays.copyOf(data, prefix.length), prefix);
    }

    static byte[] sw(int sw) {
        return new byte[]{(byte) (sw >> 8), (byte) sw};
    }

    static byte[] int4(int n) {
        return new byte[]{(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n};
    }

    static int u16(byte[] b, int i) {
        return ((b[i] & 0xFF) << 8) | (b[i + 1] & 0xFF);
    }

    static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    static String toHex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02X", x));
        }
        return sb.toString();
    }
}
