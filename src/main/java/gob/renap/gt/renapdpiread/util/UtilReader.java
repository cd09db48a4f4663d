/*
 * Reads personal data, a text line and a photo from a contact smart card in the first PC/SC reader
 * found. recuperaInfo drives the flow. goToInfo connects and fills the shared dto from plain
 * fixed-width file reads. performMutualAuth then reconnects and uses the dto's CUI and dates to
 * derive keys for a challenge-response that yields session keys and a send sequence counter.
 * readMrz2 and readPhoto read protected files through secureTransmit, which MACs each command and
 * decrypts and checks each reply. Because dto, card and channel are shared mutable fields, that
 * call order must be kept.
 */
package gob.renap.gt.renapdpiread.util;

import com.payneteasy.tlv.BerTag;
import com.payneteasy.tlv.BerTlv;
import com.payneteasy.tlv.BerTlvParser;
import com.payneteasy.tlv.BerTlvs;
import gob.renap.gt.renapdpiread.dto.InfoDPIDTO;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.smartcardio.ATR;
import javax.smartcardio.Card;
import javax.smartcardio.CardChannel;
import javax.smartcardio.CardException;
import javax.smartcardio.CardTerminal;
import javax.smartcardio.CardTerminals;
import javax.smartcardio.CommandAPDU;
import javax.smartcardio.ResponseAPDU;
import javax.smartcardio.TerminalFactory;

public class UtilReader {
    
    /**
     * Status text that the reply code must map to, through UtilConstants.switchResponse, for
     * verifyResponse to report success.
     */
    private final String successSw = "9000";
    /**
     * 32-byte block that prepareMutualAuth fills with fresh random bytes (this side's challenge at
     * 0 to 7 and key seed half at 16 to 31) and that prepareMutualAuth and finishMutualAuth both
     * clone, each overwriting bytes 8 to 15 with the card's challenge; finishMutualAuth must follow
     * its own prepareMutualAuth or the echo check fails.
     */
    private static final byte[] challengeTemplate = new byte[32];
    
    /**
     * Prefix put in front of the 40-byte cryptogram that prepareMutualAuth returns;
     * performMutualAuth appends one zero byte after the data.
     */
    private static final byte[] extAuthHeader = hexStrToByteArray("0082000028");
    
    
    /**
     * Only pattern convertDpiDate parses with; nine-character chip dates are rewritten into this
     * form first.
     */
    private static final SimpleDateFormat dateFormat     = new SimpleDateFormat("dd/MM/yyyy");
    /**
     * Month abbreviations in calendar order; convertDpiDate uses the index plus one as the month
     * number, so the order must not change.
     */
    private static final String[] monthAbbrs = new String[] { "ENE", "FEB", "MAR", "ABR", "MAY", "JUN", "JUL", "AGO", "SEP", "OCT", "NOV", "DIC" };
    
    /**
     * photo and mrz2 hold the results of the last recuperaInfo run and are exposed through
     * getReadPhoto and getReadMRZ2.
     */
    private byte[] photo;
    private String mrz2;
    
    /**
     * Supplies the command hex strings, code mappings and the static key derivation used by
     * performMutualAuth.
     */
    UtilConstants constants = new UtilConstants();
    /**
     * Filled by goToInfo and read by performMutualAuth, which needs the CUI, birth, issue and
     * expiration fields already set.
     */
    InfoDPIDTO dto;
    /**
     * terminal, card and channel are replaced on every goToInfo and performMutualAuth call;
     * readMrz2 and readPhoto are given the channel left by performMutualAuth.
     */
    CardTerminal terminal;
    Card card;
    CardChannel channel;
    
    /**
     * Writes two uppercase hex digits per byte. Formatter treats a negative byte as its unsigned
     * value, so (byte)0xAB gives "AB", and an empty array gives "".
     */
    public static String byteArrayToHexStr(byte[] byteArray) {
        StringBuilder sb = new StringBuilder();
        
        for (byte b : byteArray) {
            String st = String.format("%02X", b);
            sb.append(st);
        }
        return sb.toString();
    }
    
    /**
     * Each pair of characters becomes one byte, high digit first, so "0A1F" gives {0x0A, 0x1F}. An
     * odd length makes the last charAt throw StringIndexOutOfBoundsException. Non-hex characters
     * are not rejected, since Character.digit returns -1 for them.
     */
    public static byte[] hexStrToByteArray(String s) {
        int len = s.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] =
                    (byte) ((Character.digit(s.charAt(i), 16) << 4) + Character.digit(s.charAt(i + 1), 16));
        }
        return data;
    }

    /**
     * Each pair of hex digits becomes one char with that code, so "4142" gives "AB". An odd length
     * makes substring throw, and a non-hex pair throws NumberFormatException.
     */
    public String hexToAscii(String hexStr) {
        StringBuilder output = new StringBuilder("");


        for (int i = 0; i < hexStr.length(); i += 2) {
            String str = hexStr.substring(i, i + 2);
            output.append((char) Integer.parseInt(str, 16));
        }

        return output.toString();
    }
    
    /**
     * Needs a card connected by goToInfo or performMutualAuth; with card still null this throws.
     * As a side effect it also replaces channel with the card's basic channel.
     */
    public String getATRString()
    {
        channel = card.getBasicChannel();
        ATR atr = card.getATR();
        byte[] arrayATR = atr.getBytes();
     
        return byteArrayToHexStr(arrayATR);
    }
    
    // -----------------------------------------------------------------------  performMutualAuth

    private KeyPair performMutualAuth() throws IOException {
        
        // Opens a fresh T=1 connection to the first reader, so the channel from goToInfo is
        // replaced. Only CardException becomes an empty KeyPair; any other failure propagates to
        // the caller, such as a null cryptogram making out.write throw.
        try {
            
            byte[] data;
            
            TerminalFactory tf = TerminalFactory.getDefault();
            CardTerminals ct = tf.terminals();
            List<CardTerminal> list = ct.list();
            terminal = list.get(0);
            card = terminal.connect("T=1");
            channel = card.getBasicChannel();
            
            // Document number for key derivation is the first nine CUI characters; a shorter or
            // unset CUI throws here.
            String noDoc = dto.getCui().substring(0,9);
            
            
            adjustExpirationDate(dto.getFechaVencimiento(),dto.getFechaEmision());
            
            // Both dates become yyMMdd strings, or "" for unexpected lengths, and are passed to
            // the key derivation as they are.
            String fechaNFormateada = formatBirthDate(dto.getFechaNac());
            String fechaVFormateada = formatExpirationDate(dto.getFechaVencimiento());
            
            KeyPair keys = UtilConstants.calculateEncMacKeys(noDoc, fechaNFormateada, fechaVFormateada);
            
            // The select reply is overwritten without a status check; only the challenge reply
            // that follows is used.
            data = channel.transmit(new CommandAPDU(hexStrToByteArray(constants.getCMD_SELECT_LDS()))).getBytes();
                data = channel.transmit(new CommandAPDU(hexStrToByteArray(constants.getCMD_GET_CHALLENGE()))).getBytes();
                
                // Drops the two trailing status bytes, leaving the card's challenge;
                // finishMutualAuth uses its bytes 0 to 7 and 4 to 7.
                byte[] hisChallenge = Arrays.copyOfRange(data, 0, data.length - 2);
                
                // Yields 32 encrypted bytes followed by an 8-byte MAC.
                data = prepareMutualAuth(hisChallenge, keys);
                
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                
                out.write(extAuthHeader);
                out.write(data);
                out.write(0);
                
                byte[] cmd = out.toByteArray();
                out.close();
                
                data = channel.transmit(new CommandAPDU(cmd)).getBytes();
                // Strips the status word. The remainder must hold at least 40 bytes, or
                // finishMutualAuth returns an empty KeyPair.
                data = Arrays.copyOfRange(data, 0, data.length - 2);
                
                // The returned keys carry the counter that every later secureTransmit call
                // advances, so all secure reads must use this same object.
                KeyPair sessionKeys = finishMutualAuth(hisChallenge, data, keys);

                return sessionKeys;
            
        } catch (CardException ex) {
            return new KeyPair();
        }
    }
    
    // -----------------------------------------------------------------------  convertToInt
    
    public static int convertToInt(byte highByte, byte lowByte) {
      // Masks both bytes to 0..255 before combining so a negative byte does not sign-extend. For
      // example, 0x12 and 0xAB give 0x12AB = 4779, and 0xFF, 0xFF give 65535.
      int x = ((highByte & 0xFF) << 8) | (lowByte & 0xFF);
      return x;
    }

    // -----------------------------------------------------------------------  readPhoto

    public byte[] readPhoto(CardChannel cardChannel, KeyPair sessionKeys) {

        //
        // Read the header of the photo file
        //
        byte[] datos = secureTransmit(cardChannel, sessionKeys, "00B0820000");
        // Bytes 2 and 3 of the first reply are read as a big-endian length. A null reply, from a
        // link failure or a failed MAC check, throws NullPointerException out of readPhoto.
        int tamano = convertToInt(datos[2], datos[3]);
        
        // Sized to the declared length plus four; a copy that would run past the end throws, which
        // the chunk loop below turns into no photo and the last read swallows.
        byte[] buffer = new byte[tamano + 4];

        // The first reply, without its status bytes, goes to position 0; the chunk reads then
        // write from offset 231 on.
        System.arraycopy(datos, 0, buffer, 0, datos.length - 2);

        int chunk = 200;
        int offset = 231;

        // Calcular número de lecturas
        int numLecturas = (tamano / chunk) - 1;
        // For example, tamano 1050 gives numLecturas 1050/200 - 1 = 4 and residuo 50: four full
        // reads, then one final read whose copy is limited to 50 bytes.
        int residuo = 0;
        int bufferSize = 0;

        if (tamano % chunk > 0) {
            residuo = tamano % chunk;
        }
        
        // A failed read, including a null reply, gives no photo rather than one with a gap.
        for (int i = 0; i < numLecturas; i++) {
            try {
                datos = secureTransmit(cardChannel, sessionKeys, "00B0"
                        + String.format("%04X", offset) + "001000");
                bufferSize = datos.length - 2;
                System.arraycopy(datos, 0, buffer, offset, bufferSize);
                offset += chunk;
            } catch (Exception e) {
                return null;
            }
        }

        // For the last
        if (residuo > 0) {
            try {
                datos = secureTransmit(cardChannel, sessionKeys, "00B0"
                        + String.format("%04X", offset) + "001000");
                // Only residuo bytes of the last reply are copied, however many the card sent.
                System.arraycopy(datos, 0, buffer, offset, residuo);
                offset += chunk;
            } catch (Exception e) {
            }
        }
        
        return parsePhoto(buffer);

    }

    /**
     * Parses the buffer as BER-TLV and searches inside the first top-level TLV for tag 5F 2E. The
     * value of the first match is decoded as a CbeffRecord to get the image bytes. No match, or
     * any exception while parsing, gives null.
     */
    private byte[] parsePhoto(byte[] buffer){
        byte[] data;
        try {

            BerTlvParser parser = new BerTlvParser();
            BerTlvs tlvs = parser.parse(buffer, 0, buffer.length);
            List<BerTlv> lst = tlvs.getList();

            BerTag tag = new BerTag(0x5F, 0x2E);
            lst = lst.get(0).findAll(tag);

            if (lst.size() <= 0) {
                return null;
            }

            byte[] cbeff = lst.get(0).getBytesValue();

            CbeffRecord r = new CbeffRecord(cbeff);
            data = r.data.imageData;
        } catch (Exception e) {

            data = null;
        }

        return data;
    }
    
    // -----------------------------------------------------------------------  readMrz2

    private String readMrz2(CardChannel cardChannel, KeyPair sessionKeys) {
        try {
            // One protected read with a single-byte Le of 0x5D; see secureCommand for how the
            // string is split.
            byte[] data = secureTransmit(cardChannel, sessionKeys, "00B081005D");

            StringBuilder sb = new StringBuilder();

            // Skips the first five data bytes and the two status bytes that secureResponse
            // appends. Each remaining byte maps to the char with the same code, as ISO-8859-1
            // would.
            for (int i = 5; i < (data.length - 2); i++) {
                sb.append((char) (data[i] & 0xFF));
            }

            return sb.toString();
            
        } catch (Exception ex) {
            // Any failure, including a null reply, yields "" rather than null.
            return "";
        }
    }
    
    // -----------------------------------------------------------------------  finishMutualAuth
    
    public static KeyPair finishMutualAuth(byte[] hisChallenge, byte[] response, KeyPair keyPair) {
        // Rebuilds the exact block that prepareMutualAuth encrypted: its random bytes everywhere
        // except the card challenge at 8 to 15.
        byte[] myChallenge = challengeTemplate.clone();
        System.arraycopy(hisChallenge, 0, myChallenge, 8, 8);

        // The card's answer must hold 32 encrypted bytes and then an 8-byte MAC. Null or shorter
        // input fails with an empty KeyPair.
        if (response == null || response.length < 40) {
            return new KeyPair();
        }

        byte[] encResponse = Arrays.copyOfRange(response, 0, 32);
        byte[] macResponse = Arrays.copyOfRange(response, 32, 40);

        // The MAC is checked with MessageDigest.isEqual before anything is decrypted; a null MAC
        // result also fails.
        byte[] expectedMac = encMacHash(encResponse, keyPair.getMacKey());
        if (expectedMac == null || !MessageDigest.isEqual(expectedMac, macResponse)) {
            return new KeyPair();
        }

        byte[] decResponse = decryptTDes(keyPair.getEncKey(), encResponse);
        // The decrypted block must start with the card's challenge followed by the first eight
        // bytes of this side's block, the reverse of the order in which they were sent.
        if (decResponse == null || decResponse.length < 32
                || !MessageDigest.isEqual(Arrays.copyOfRange(decResponse, 0, 8), Arrays.copyOfRange(hisChallenge, 0, 8))
                || !MessageDigest.isEqual(Arrays.copyOfRange(decResponse, 8, 16), Arrays.copyOfRange(myChallenge, 0, 8))) {
            return new KeyPair();
        }

        // Counter is the last four bytes of the card challenge, then bytes 4 to 7 of this side's
        // block; secureCommand and secureResponse advance it.
        byte[] ssc = new byte[8];
        System.arraycopy(hisChallenge, 4, ssc, 0, 4);
        System.arraycopy(myChallenge, 4, ssc, 4, 4);

        // Session seed is bytes 16 to 31 of the decrypted answer XORed with bytes 16 to 31 of this
        // side's block; both spans are 16 bytes, so xorArray cannot return null here.
        byte[] ksSeed = xorArray(decResponse, 16, myChallenge, 16, 16);
        KeyPair sessionKeys = calculateEncMacKeys(ksSeed);
        sessionKeys.setSsc(ssc);

        return sessionKeys;
    }
    
    // -----------------------------------------------------------------------  calculateEncMacKeys
    
    public static KeyPair calculateEncMacKeys(byte[] seed) {
        byte[] encKey = new byte[16];
        byte[] macKey = new byte[16];

        // Hash input is the 16-byte seed, three zero bytes and a counter byte at index 19. Counter
        // 1 gives the encryption key and counter 2 the MAC key, each the first 16 of the 20 SHA-1
        // digest bytes.
        byte[] tSeed = new byte[20];

        
        try {
            // A seed shorter than 16 bytes makes this copy throw ArrayIndexOutOfBoundsException,
            // which is not caught here. A longer seed is cut to 16 bytes for hashing but stored
            // whole in the KeyPair.
            System.arraycopy(seed, 0, tSeed, 0, 16);

            MessageDigest md;
            md = MessageDigest.getInstance("SHA-1");

            tSeed[19] = 1;
            // digest resets md, so the second digest starts from a fresh state.
            System.arraycopy(md.digest(tSeed), 0, encKey, 0, 16);

            tSeed[19] = 2;
            System.arraycopy(md.digest(tSeed), 0, macKey, 0, 16);

            KeyPair keyPair = new KeyPair(seed, encKey, macKey);

            return keyPair;
            
        } catch (NoSuchAlgorithmException ex) {
            // Reached only when no SHA-1 provider exists.
            return new KeyPair();
        }
    }
    
    // -----------------------------------------------------------------------  xorArray
    
    public static byte[] xorArray(byte[] arr1, int idxArr1,
            byte[] arr2, int idxArr2, int len)
    {
        // Returns null if either array lacks len bytes from its start index. Otherwise a new
        // array, e.g. {0x0F, 0xF0} XOR {0xFF, 0xFF} gives {0xF0, 0x0F}.
        if (arr1.length - idxArr1 < len)
             return null;

        if (arr2.length - idxArr2 < len)
                 return null;

        byte[] res = new byte[len];

        for (int i=0; i<len; i++)
            res[i] =(byte)( arr1[idxArr1+i] ^ arr2[idxArr2+i]);

        return res;
    }
    
    // -----------------------------------------------------------------------  decryptTDes
    
    private static byte[] decryptTDes(byte[] key, byte[] data) {
        byte[] realKey;

        // A 16-byte key K1||K2 is expanded to K1||K2||K1 for DESede; keys of other lengths are
        // used as given.
        if (key.length == 16) {
            realKey = new byte[24];

            System.arraycopy(key, 0, realKey, 0, 16);
            System.arraycopy(key, 0, realKey, 16, 8);
        } else {
            realKey = key;
        }

        IvParameterSpec zeroIv = new IvParameterSpec(new byte[8]);

        SecretKey decryptKey = new SecretKeySpec(realKey, "DESede");

        try {
            Cipher decCipher;

            decCipher = Cipher.getInstance("DESede/CBC/NoPadding");
            decCipher.init(Cipher.DECRYPT_MODE, decryptKey, zeroIv);

            // Zero IV and no padding, so data must be a multiple of 8 bytes. Any cipher failure,
            // including a bad length or null data, returns null.
            return decCipher.doFinal(data);
        } catch (Exception ex) {
            return null;
        }

    }
    
    // -----------------------------------------------------------------------  prepareMutualAuth
    
    public static byte[] prepareMutualAuth(byte[] hisChallenge, KeyPair keyPair) {
        // Encrypts the 32-byte block whole with CBC and a zero IV, then appends its 8-byte MAC, 40
        // bytes in all.
        new SecureRandom().nextBytes(challengeTemplate);
        byte[] myChallenge = challengeTemplate.clone();
        System.arraycopy(hisChallenge, 0, myChallenge, 8, 8);

        try {
            byte[] encChallenge = encTDes(keyPair.getEncKey(), myChallenge);

            byte[] macChallenge = encMacHash(encChallenge, keyPair.getMacKey());

            ByteArrayOutputStream out = new ByteArrayOutputStream();

            out.write(encChallenge);
            out.write(macChallenge);

            byte[] data = out.toByteArray();
            out.close();

            return data;
        } catch (Exception ex) {
            // Any failure, including a null from encTDes or encMacHash reaching out.write, ends
            // here with null.
            return null;
        }
    }
    
    // -----------------------------------------------------------------------  padData
    
    public static byte[] padData(byte[] data) throws IOException {
        // Always appends 0x80, then zeros up to the next multiple of 8. So 32 bytes become 40, 7
        // bytes become 8, and an 8-byte input grows to 16.
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        out.write(data, 0, data.length);
        out.write(0x80);

        int length = data.length + 1;

        // length starts one past the 0x80 byte. The post-increment test writes a zero for each
        // value not divisible by 8, so 33 through 39 give seven zeros.
        while ((length++ % 8) != 0)
            out.write(0);

        return out.toByteArray();
    }
    
    // -----------------------------------------------------------------------  encMacHash

    public static byte[] encMacHash(byte[] data, byte[] macKey) {
        // Splits the MAC key into two DES keys: K1 from bytes 0 to 7 and K2 from 8 to 15. These
        // copies sit outside the try, so a short or null key throws instead of returning null.
        byte[] encKey = new byte[8];
        System.arraycopy(macKey, 0, encKey, 0, 8);

        byte[] decKey = new byte[8];
        System.arraycopy(macKey, 8, decKey, 0, 8);

        IvParameterSpec zeroIv = new IvParameterSpec(new byte[8]);

        SecretKey encryptKey = new SecretKeySpec(encKey, "DES");
        SecretKey decryptKey = new SecretKeySpec(decKey, "DES");

        try {
            Cipher encCipher;

            // Each doFinal resets the cipher to its zero IV, so every single-block call is plain
            // DES; the chaining is done by hand below.
            encCipher = Cipher.getInstance("DES/CBC/NoPadding");
            encCipher.init(Cipher.ENCRYPT_MODE, encryptKey, zeroIv);

            Cipher decCipher;
            decCipher = Cipher.getInstance("DES/CBC/NoPadding");
            decCipher.init(Cipher.DECRYPT_MODE, decryptKey, zeroIv);

            byte[] paddedData = padData(data);

            // The first block is encrypted with K1. Each later block is XORed with the running
            // value and encrypted again; 40 padded bytes give n = 5 blocks.
            byte[] d = Arrays.copyOfRange(paddedData, 0, 8);
            byte[] h = encCipher.doFinal(d);

            int n = paddedData.length >> 3;

            for (int k = 1; k < n; k++) {

                for (int i = 0; i < 8; i++) {
                    d[i] = (byte) (h[i] ^ paddedData[i + k * 8]);
                }

                h = encCipher.doFinal(d, 0, 8);
            }

            // Only the final value gets decrypt-with-K2 then encrypt-with-K1, making the result an
            // 8-byte triple-DES-finished MAC.
            h = decCipher.doFinal(h, 0, 8);
            h = encCipher.doFinal(h, 0, 8);

            return h;
        } catch (Exception ex) {
           

            // Null data or any cipher failure gives null; finishMutualAuth and verifyResponseMac
            // treat null as a failed check.
            return null;
        }
    }
    
     // -----------------------------------------------------------------------  encTDes
    
    public static byte[] encTDes(byte[] key, byte[] data) {
        byte[] realKey;

        // Same K1||K2||K1 expansion and zero-IV CBC as decryptTDes, but encrypting.
        if (key.length == 16) {
            realKey = new byte[24];

            System.arraycopy(key, 0, realKey, 0, 16);
            System.arraycopy(key, 0, realKey, 16, 8);
        } else {
            realKey = key;
        }

        IvParameterSpec zeroIv = new IvParameterSpec(new byte[8]);

        SecretKey encryptKey = new SecretKeySpec(realKey, "DESede");

        try {
            Cipher encCipher;

            encCipher = Cipher.getInstance("DESede/CBC/NoPadding");
            encCipher.init(Cipher.ENCRYPT_MODE, encryptKey, zeroIv);

            // Without padding, the input must be a multiple of 8 bytes; the 32-byte challenge
            // block is. Anything else returns null.
            return encCipher.doFinal(data);
        } catch (Exception ex) {
            return null;
        }

 
    }
    
    // -----------------------------------------------------------------------  formatExpirationDate
    
    private String formatExpirationDate(String fechaVen)
    {
        //Esperando ddMMMyyyy ---- > yyMMdd
        String diaVen = "";
        // "INDEFINIDO" maps to the fixed "990101". A ten-character value takes the day from 0-1,
        // the month abbreviation from 2-4 through monthNumber and the year digits from 7-8. For
        // example, "15ENE2030 " gives "300115". Any other length returns "".
        String mesVen = "";
        String anioVen = "";
        // Case-sensitive comparison; a null input throws here.
        if(!fechaVen.equals("INDEFINIDO"))
        {
            if(fechaVen.length() == 10)
            {
                diaVen = fechaVen.substring(0,2);
                mesVen = monthNumber(fechaVen.substring(2,5));
                anioVen = fechaVen.substring(7,9);
            }

            return anioVen+mesVen+diaVen;
        }
        else
        {
            return "990101";
        }

    }
    
    // -----------------------------------------------------------------------  formatBirthDate

    private String formatBirthDate(String fechaNac)
    {
        //Esperando ddMMMyyyy ---- > yyMMdd
        String diaNac = "";
        // Same slicing without the INDEFINIDO case: "03MAR1985 " gives "850303", and any length
        // other than ten gives "".
        String mesNac = "";
        String anioNac = "";
        if(fechaNac.length() == 10)
        {
            diaNac = fechaNac.substring(0,2);
            mesNac = monthNumber(fechaNac.substring(2,5));
            anioNac = fechaNac.substring(7,9);
        }
        
        return anioNac+mesNac+diaNac;
    }
    
    // -----------------------------------------------------------------------  adjustExpirationDate
    
    public static Date adjustExpirationDate(String expirationDateChip, String issueDateChip) {
        // Returns null for a null input, or when a non-INDEFINIDO value cannot be converted,
        // because convertDpiDate reports failure with null rather than an exception.
        if (expirationDateChip == null) {
            return null;
        }

        Date expirationDate;

        try {
            // INDEFINIDO, in any letter case, becomes the issue date plus ten years minus one day;
            // for example 01/03/2020 gives 28/02/2030.
            if (expirationDateChip.equalsIgnoreCase("INDEFINIDO")) {
                // Expiration is ten years after the issue date, minus one day
                // A null issue date makes calendar.setTime throw, which falls into the catch
                // below.
                Date date = convertDpiDate(issueDateChip);

                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                calendar.add(Calendar.YEAR, 10);
                calendar.add(Calendar.DAY_OF_MONTH, -1);
                expirationDate = calendar.getTime();
            } else {
                expirationDate = convertDpiDate(expirationDateChip);
            }
        } catch (Exception exp) {
            // Fall back to a far-future expiration date
            try {
                // Any exception above ends with the fixed date 01/01/2999.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(dateFormat.parse("01/01/2999"));
                expirationDate = calendar.getTime();
            } catch (Exception ex) {
                return null;
            }
        }

        return expirationDate;
    }
    
    // -----------------------------------------------------------------------  convertDpiDate
    
    public static Date convertDpiDate(String chipDate) {
        // A nine-character "ddMMMyyyy" value is rewritten to "dd/MM/yyyy", so "15ENE2030" becomes
        // "15/01/2030". A ten-character value is parsed as it is. Any other length, null or a
        // parse failure gives null.
        if (chipDate == null) {
            return null;
        }

        String fechaChip;
        Date date = null;

        if (chipDate.length() == 9) {
            String strMes = chipDate.substring(2, 5);
            // An unknown abbreviation gives index -1, hence month "00". The default lenient parser
            // reads that as December of the previous year instead of failing.
            int mes = Arrays.asList(monthAbbrs).indexOf(strMes);

            mes = mes + 1;

            fechaChip = chipDate.substring(0, 2) + "/" + String.format("%02d", mes) + "/" + chipDate.substring(5, 9);
        } else if (chipDate.length() == 10) {
            fechaChip = chipDate;
        } else {
            return null;
        }

        try {
            date = dateFormat.parse(fechaChip);
        } catch (ParseException exp) {
        }

        return date;
    }
    
    /**
     * Starts with a new dto, no MRZ text and no photo, so nothing from an earlier card is kept.
     * goToInfo must fill the dto before performMutualAuth reads it, and the two secure reads must
     * follow in turn because each advances the shared counter. Exceptions are swallowed, leaving
     * whatever was filled so far.
     */
    public void recuperaInfo()
    {

        try
        {

            
            dto = new InfoDPIDTO();
            photo = null;
            mrz2 = "";
            
            //
            // Selecting renap memory directory, read from datafile...
            //
            goToInfo();

            //
            // Perform MUTUAL AUTHENTICATION...
            //
            KeyPair autenticacionMutua = performMutualAuth();
            //
            // Read and processing MRZ 2 line (name) and biometrics (photo)  
            //

            setReadMRZ2(readMrz2(channel, autenticacionMutua));
            // If readPhoto throws on a null first reply, this setter is skipped and photo stays
            // null.
            setReadPhoto(readPhoto(channel, autenticacionMutua));

        } catch (Exception ex)
        {

        }

    }

    // -----------------------------------------------------------------------
    //                        secureCommand
    // -----------------------------------------------------------------------
    
    protected static byte[]  secureCommand(KeyPair keyPair, String cmd)
    {
        // cmd is an APDU as hex text. Characters 2 to 7 supply INS, P1 and P2, and the class byte
        // is replaced by 0C. The Le data object starts as tag 97; sData stays empty, so no data
        // object is built.
        String sData = "";
        String sLe = "97";

        // le
        if (cmd.length() > 10)
        {
            // A ten-character command has a one-byte Le at 8-9, so "00B081005D" gives "97015D". A
            // longer one with "00" at 8-9 has a two-byte Le at 10-13, so "00B000E7001000" gives
            // "97021000".
            if (cmd.substring(8, 10).equals("00"))
                sLe = sLe + "02" + cmd.substring(10, 14);
        }else
        {
            sLe = sLe + "01" + cmd.substring(8, 10);
        }

        // Counter advances before the MAC is computed; secureResponse advances it once more, so
        // each exchange moves it by two.
        incrementSSC(keyPair.getSsc());

        // MAC input is the counter, then the header 0C INS P1 P2 padded with 80 00 00 00 to one
        // block, then the Le object; encMacHash pads the whole again.
        byte[] mac = encMacHash(hexStrToByteArray(byteArrayToHexStr(keyPair.getSsc()) + "0C" + cmd.substring(2, 8) + "80000000" + sData + sLe), keyPair.getMacKey());
        String sMac = byteArrayToHexStr(mac);

        // Lc is 0D for a one-byte Le (3 bytes of Le object plus 10 of MAC object) and 0E for a
        // two-byte Le; charAt(3) is the second digit of the Le object's length byte. A zero Le
        // byte ends the command.
        String sEncCmd = "0C" + cmd.substring(2, 8) + ((sLe.charAt(3) != '1') ? "0E" : "0D") + sLe + "8E08" + sMac + "00";
        
        return hexStrToByteArray(sEncCmd);
        
    }

    // -----------------------------------------------------------------------
    //                        incrementSSC
    // -----------------------------------------------------------------------
    public static void incrementSSC(byte[] sscCnt)
    {
        // increment SSC
        for (int i = 7; i >= 0; --i)
        {
            // Big-endian increment with carry on the given array: ...00FF becomes ...0100, and all
            // FF wraps to all zero.
            sscCnt[i]++;
            if (sscCnt[i] != 0)
                break;
        }
    }
    
    /**
     * Returns the decrypted data followed by the two status bytes, or null when the link fails or
     * the reply fails its tag or MAC checks. Only CardException is caught; an index error from a
     * malformed reply propagates.
     */
    public static byte[] secureTransmit(CardChannel cardChannel, KeyPair sessionKeys, String cmd) {


        byte[] data = null;
        
        try {
            byte[] encData = secureCommand(sessionKeys, cmd);
            CommandAPDU commandAPDU = new CommandAPDU(encData);
            ResponseAPDU responseAPDU = cardChannel.transmit(commandAPDU);
            byte[] encResponse = responseAPDU.getBytes();
            
            data = secureResponse(sessionKeys, encResponse);

        } catch (CardException e) {
        }
        
        return data;
    }
    
    // -----------------------------------------------------------------------
    //                        secureResponse
    // -----------------------------------------------------------------------
    
    protected static byte[] secureResponse(KeyPair keyPair, byte[] answer)
    {
      // Reads data objects in a fixed order: an optional 87 with encrypted data, an optional 99
      // with the status, then a required 8E with the MAC.
      int doIdx = 0;
      byte[] decAns = null;

      if (answer[doIdx] == (byte)0x87) // response data object
      {
          int n = 0;
          int m = 0;
          int k;

          // A length byte over 0x80 is long form: the low bits count the length bytes that follow,
          // read big-endian. For example, 82 01 10 gives m = 2 and n = 272.
          if ((answer[doIdx + 1] & 0xff) > 0x80)
          {
              m = (answer[doIdx + 1] & 0xff) - 0x80;
              for (k = doIdx + 2; k < doIdx + m + 2; k++)
              {
                  n = n * 256 + (answer[k] & 0xff);
              }
          }
          else
              n = answer[doIdx + 1] & 0xff;

          // The first value byte is the padding indicator, not data, which is why the copy starts
          // at doIdx + 3 + m.
          n--;

          byte[] decData = new byte[n];
          
          System.arraycopy(answer, doIdx + 3 + m, decData, 0, n);

          // For example, 87 11 01 followed by 16 bytes gives n = 16 after the decrement, copies
          // from index 3 and moves doIdx to 19, the next tag.
          doIdx += n + 3 + m;
          decData = decryptTDes(keyPair.getEncKey(), decData);
          // Strips padding by scanning back to the last 0x80. decAns keeps two spare bytes at the
          // end for the status word.
          for (n = decData.length - 1; decData[n] != (byte)0x80; n--);
          decAns = new byte[n + 2];
          System.arraycopy(decData, 0, decAns, 0, n);
      }
      // The 99 object's two bytes fill the last two places of decAns, or a new 2-byte array when
      // no 87 object came first.
      if (answer[doIdx] == (byte)0x99) // processing status
      {
          if (decAns == null)
              decAns = new byte[2];
          System.arraycopy(answer, doIdx + 2, decAns, decAns.length - 2, 2);
          doIdx += 4;
      }
      // Anything but the MAC tag at this position rejects the reply.
      if (answer[doIdx] != (byte)0x8e)
          return null;

      // Advanced before checking, so the response MAC uses the counter value after the command's.
      incrementSSC(keyPair.getSsc());

      if (!verifyResponseMac(keyPair, answer, doIdx))
          return null;

      return decAns;
    }

    private static boolean verifyResponseMac(KeyPair keyPair, byte[] answer, int macIdx)
    {
        // Needs the tag, a length byte of 8 and eight MAC bytes. The MAC is computed over the
        // counter and every reply byte before the 8E tag.
        if (answer.length < macIdx + 10 || answer[macIdx + 1] != (byte)0x08)
            return false;

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] ssc = keyPair.getSsc();
        out.write(ssc, 0, ssc.length);
        out.write(answer, 0, macIdx);

        byte[] mac = encMacHash(out.toByteArray(), keyPair.getMacKey());
        return mac != null && MessageDigest.isEqual(mac, Arrays.copyOfRange(answer, macIdx + 2, macIdx + 10));
    }
    
    // -----------------------------------------------------------------------   goToInfo
    
    protected void goToInfo()
    {
        try
        {
            // Connects to the first reader with T=1. An empty reader list makes get(0) throw
            // IndexOutOfBoundsException, which is not caught here; only CardException is, leaving
            // the dto as filled so far.
            TerminalFactory tf = TerminalFactory.getDefault();
            CardTerminals ct = tf.terminals();
            List<CardTerminal> list = ct.list();
            terminal = list.get(0);
            card = terminal.connect("T=1");
            channel = card.getBasicChannel();
            // With no card present, the dto is replaced by an empty one.
            if (terminal.isCardPresent()) {
                
                ResponseAPDU transmit = channel.transmit(new CommandAPDU(hexStrToByteArray(constants.getSELECT_MF())));
                if(verifyResponse(transmit.getSW()))
                {
                    ResponseAPDU transmitRD = channel.transmit(new CommandAPDU(hexStrToByteArray(constants.getSELECT_RENAP_DIRECTORY())));
                    if(verifyResponse(transmitRD.getSW()))
                    {
                        
                        ResponseAPDU transmitEFB1 = channel.transmit(new CommandAPDU(hexStrToByteArray(constants.getSELECT_EF_BLOQUE1())));
                        if(verifyResponse(transmitEFB1.getSW()))
                        {
                            
                            // Block 1 is read in one extended read of 0x03CA = 970 bytes.
                            // ISO-8859-1 maps each byte to one char, so the substring positions
                            // below are byte offsets. A shorter reply throws
                            // StringIndexOutOfBoundsException out of goToInfo.
                            byte[] dataBlock1 = cmdReadBinaryExtendedData(0x00, 0x03CA);
                            String strDataBlock1 = new String(dataBlock1, Charset.forName("ISO-8859-1"));
                            
                            // Fixed-width fields, copied here without trimming.
                            dto.setCui(strDataBlock1.substring(0, 13));
                            dto.setNombre1(strDataBlock1.substring(13, 38));
                            dto.setNombre2(strDataBlock1.substring(38, 63));
                            dto.setNombre3(strDataBlock1.substring(63, 113));
                            dto.setApellido1(strDataBlock1.substring(113, 138));
                            dto.setApellido2(strDataBlock1.substring(138, 163));
                            dto.setDeCasada(strDataBlock1.substring(163, 188));
                            
                            dto.setSexo(constants.switchSexo(strDataBlock1.substring(188,189)));
                            
                            dto.setMunicipioNac(strDataBlock1.substring(189,219));
                            dto.setDepartamentoNac(strDataBlock1.substring(219,249));
                            dto.setPaisNac(strDataBlock1.substring(249,252));
                            
                            dto.setFechaNac(strDataBlock1.substring(252,262));
                            dto.setFechaEmision(strDataBlock1.substring(262,272));
                            dto.setFechaVencimiento(strDataBlock1.substring(272,282));
                            dto.setPaisNacionalidad(strDataBlock1.substring(282,285));

                            dto.setLimitacionesFisicas1(strDataBlock1.substring(285,325));
                            dto.setDepartamentoVecindad(strDataBlock1.substring(325,355));
                            dto.setMunicipioVecindad(strDataBlock1.substring(355,385));
                            // Serial number is the last 16 characters of the 970-byte block.
                            dto.setSerialNumber(strDataBlock1.substring(954,970));
                                
                                ResponseAPDU transmitEFB2 = channel.transmit(new CommandAPDU(hexStrToByteArray(constants.getSELECT_EF_BLOQUE2())));
                                if(verifyResponse(transmitEFB2.getSW()))
                                {
                                    // Block 2 is built from five reads at offsets 0, 1000, 2000,
                                    // 3000 and 4000: four of 0x03E8 = 1000 bytes and a last of
                                    // 0x0366 = 870, giving 0x1306 = 4870 bytes. A short reply
                                    // makes its arraycopy throw.
                                    byte[] bloque2_0 = cmdReadBinaryExtendedData(0x00, 0x03E8);
                                    byte[] bloque2_1 = cmdReadBinaryExtendedData(0x03E8, 0x03E8);
                                    byte[] bloque2_2 = cmdReadBinaryExtendedData(0x07D0, 0x03E8);
                                    byte[] bloque2_3 = cmdReadBinaryExtendedData(0x0BB8, 0x03E8);
                                    byte[] bloque2_4 = cmdReadBinaryExtendedData(0x0FA0, 0x0366);
                                    
                                    byte[] bloque2 = new byte[0x1306];
                                    
                                    System.arraycopy(bloque2_0, 0, bloque2, 0, 0x03E8);
                                    System.arraycopy(bloque2_1, 0, bloque2, 0x03E8, 0x03E8);
                                    System.arraycopy(bloque2_2, 0, bloque2, 0x07D0, 0x03E8);
                                    System.arraycopy(bloque2_3, 0, bloque2, 0x0BB8, 0x03E8);
                                    System.arraycopy(bloque2_4, 0, bloque2, 0x0FA0, 0x0366);
                                    
                                    String strDataBlock2 = new String(bloque2, Charset.forName("ISO-8859-1"));
                                    
                                    dto.setSabeLeer(constants.descSN(strDataBlock2.substring(0,1)));
                                    dto.setSabeEscribir(constants.descSN(strDataBlock2.substring(1,2)));
                                    dto.setColorTez(strDataBlock2.substring(2,12));
                                    dto.setColorOjos(strDataBlock2.substring(12,22));
                                    dto.setColorCabello(strDataBlock2.substring(22,32));
                                    dto.setEspecificacionesCabello(strDataBlock2.substring(32,42));
                                    dto.setLibro(strDataBlock2.substring(42,52));
                                    dto.setFolio(strDataBlock2.substring(52,62));
                                    dto.setPartida(strDataBlock2.substring(62,72));
                                    dto.setNumeroInscripcion(strDataBlock2.substring(72,81));
                                    dto.setLunares(strDataBlock2.substring(81,181));
                                    dto.setCicatrices(strDataBlock2.substring(181,281));
                                    dto.setComunidadLinguistica(strDataBlock2.substring(281,301));
                                    dto.setNombreCompletoContacto(strDataBlock2.substring(301,406));
                                    dto.setParentescoContacto(strDataBlock2.substring(406,431));
                                    dto.setTelefonoResidenciaContacto(strDataBlock2.substring(431,448));
                                    dto.setTelefonoCelularContacto(strDataBlock2.substring(448,465));
                                    dto.setCorreoElectronicoContacto(strDataBlock2.substring(465,495));
                                    dto.setEstudia(constants.descSN(strDataBlock2.substring(495,496)));
                                    dto.setEscolaridad(strDataBlock2.substring(496,511));
                                    dto.setOcupacion(strDataBlock2.substring(511,551));
                                    dto.setEstadoCivil(constants.switchEstadoCivil(strDataBlock2.substring(551,552), dto.getSexo()));
                                    // Largest field: characters 552 to 4451, 3900 in all.
                                    dto.setIdentificacionPersona(strDataBlock2.substring(552,4452));
                                    dto.setHuellas(strDataBlock2.substring(4452,4459));
                                    dto.setMuniExtendida(strDataBlock2.substring(4459,4489));
                                    dto.setNit(strDataBlock2.substring(4489,4502));
                                    dto.setNombreCompleto(strDataBlock2.substring(4502,4657));
                                    dto.setNombreUsual(strDataBlock2.substring(4657,4705));
                                    dto.setNumeroCedula(strDataBlock2.substring(4705,4718));
                                    dto.setOficialActivo(constants.descSN(strDataBlock2.substring(4718,4720).trim()));
                                    dto.setPuedeFirmar(constants.descSN(strDataBlock2.substring(4720,4722).trim()));
                                    dto.setTipoSolicitud(strDataBlock2.substring(4722,4752));

                                    // Si la fecha de emision es menor a Enero del 2021 entonces se toman del Bloque 1 el municipio y depto de Vecindad
                                    try{
                                       // Year is the last five characters of the issue date,
                                       // trimmed and parsed. Before 2021, blank vecindad and
                                       // serial fields are refilled from block 1 at 892-951 and
                                       // block 2 at 4845-4857. Any failure, such as a non-numeric
                                       // year, clears all three.
                                       if(!dto.getFechaEmision().isEmpty())
                                       {
                                            
                                            int longEmision = dto.getFechaEmision().length();
                                            String emision = dto.getFechaEmision().substring(longEmision-5,longEmision);
                                            int anio = Integer.valueOf(emision.trim());
                                            
                                            if(anio < 2021)
                                            {
                                              String municipioVec = ((!dto.getMunicipioVecindad().trim().isEmpty()) && (!dto.getMunicipioVecindad().equals("")) ) ? dto.getMunicipioVecindad() : strDataBlock1.substring(892,922);
                                              dto.setMunicipioVecindad(municipioVec);

                                              String deptoVec = ((!dto.getDepartamentoVecindad().trim().isEmpty()) && (!dto.getDepartamentoVecindad().equals("")) ) ? dto.getDepartamentoVecindad() : strDataBlock1.substring(922,952);
                                              dto.setDepartamentoVecindad(deptoVec);
                                              
                                              String serial = ((!dto.getSerialNumber().trim().isEmpty()) && (!dto.getSerialNumber().equals("")) ) ? dto.getSerialNumber() : strDataBlock2.substring(4845,4858);
                                              dto.setSerialNumber(serial);
                                            }
                                       }
                                    }catch(Exception ex)
                                    {
                                        dto.setMunicipioVecindad("");
                                        dto.setDepartamentoVecindad("");
                                        dto.setSerialNumber("");
                                    }
                                    
                                }
                            
                        }
                    } else
                    {
                        // Second layout, used when the directory select fails. The card goes back
                        // to the master file, an application is selected, and two files are read
                        // in 255-byte pieces. Field positions count from the start of each piece.
                        ResponseAPDU respMF = channel.transmit(new CommandAPDU(hexStrToByteArray(constants.getSELECT_MF())));
                        if(verifyResponse(respMF.getSW()))
                        {
                            ResponseAPDU response = channel.transmit(new CommandAPDU(hexStrToByteArray("00A404000CA00000001840000001634200")));
                            if(verifyResponse(response.getSW()))
                            {
                                    response = channel.transmit(new CommandAPDU(hexStrToByteArray("00A4020C02DF0100")));
                                    if(verifyResponse(response.getSW()))
                                    {
                                        // getData excludes the status word; a reply shorter than
                                        // the last substring end throws.
                                        ResponseAPDU trans = channel.transmit(new CommandAPDU(hexStrToByteArray("00B00000FF")));
                                            String strDataBlock1 = new String(trans.getData(), Charset.forName("ISO-8859-1"));
                                            dto.setCui(strDataBlock1.substring(0, 13));
                                            dto.setNombre1(strDataBlock1.substring(13, 38));
                                            // On this path most name fields are trimmed, unlike
                                            // the first layout.
                                            dto.setNombre2(strDataBlock1.substring(38, 63).trim());
                                            dto.setNombre3(strDataBlock1.substring(63, 113).trim());
                                            dto.setApellido1(strDataBlock1.substring(113, 138).trim());
                                            dto.setApellido2(strDataBlock1.substring(138, 163).trim());
                                            dto.setDeCasada(strDataBlock1.substring(163, 188).trim());

                                            dto.setSexo(constants.switchSexo(strDataBlock1.substring(188, 189)));

                                            dto.setMunicipioNac(strDataBlock1.substring(189, 219));
                                            dto.setDepartamentoNac(strDataBlock1.substring(219, 249));
                                            dto.setPaisNac(strDataBlock1.substring(249, 252));
                                        
                                        trans = channel.transmit(new CommandAPDU(hexStrToByteArray("00B000FCFF")));
                                            strDataBlock1 = new String(trans.getData(), Charset.forName("ISO-8859-1"));
                                            dto.setFechaNac(strDataBlock1.substring(0, 10));
                                            dto.setFechaEmision(strDataBlock1.substring(10, 20));
                                            dto.setFechaVencimiento(strDataBlock1.substring(20, 30));

                                            dto.setLimitacionesFisicas1(strDataBlock1.substring(33, 73));
                                            dto.setDepartamentoVecindad(strDataBlock1.substring(73, 103));
                                            dto.setMunicipioVecindad(strDataBlock1.substring(103, 133));
                                        
                                        trans = channel.transmit(new CommandAPDU(hexStrToByteArray("00B003BAFF")));
                                            strDataBlock1 = new String(trans.getData(), Charset.forName("ISO-8859-1"));
                                            dto.setSerialNumber(strDataBlock1.substring(0, 13));

                                    } 
                                    // The second file is selected even if the first file's select
                                    // failed.
                                    response = channel.transmit(new CommandAPDU(hexStrToByteArray("00A4020C02DF0200")));
                                    if(verifyResponse(response.getSW()))
                                    {
                                        ResponseAPDU trans2 = channel.transmit(new CommandAPDU(hexStrToByteArray("00B00000FF")));
                                        String strDataBlock2 = new String(trans2.getData(), Charset.forName("ISO-8859-1"));
                                        dto.setSabeLeer(constants.descSN(strDataBlock2.substring(0, 1)));
                                        dto.setSabeEscribir(constants.descSN(strDataBlock2.substring(1, 2)));
                                        dto.setLibro(strDataBlock2.substring(42,52));
                                        dto.setFolio(strDataBlock2.substring(52,62));
                                        dto.setPartida(strDataBlock2.substring(62,72));
                                        
                                        ResponseAPDU trans2n1 = channel.transmit(new CommandAPDU(hexStrToByteArray("00B00119FF")));
                                        strDataBlock2 = new String(trans2n1.getData(), Charset.forName("ISO-8859-1"));
                                        dto.setComunidadLinguistica(strDataBlock2.substring(0,20));
                                        dto.setNombreCompletoContacto(strDataBlock2.substring(20,125));
                                        dto.setParentescoContacto(strDataBlock2.substring(125,150));
                                        dto.setTelefonoResidenciaContacto(strDataBlock2.substring(150,167));
                                        dto.setTelefonoCelularContacto(strDataBlock2.substring(167,184));
                                        dto.setCorreoElectronicoContacto(strDataBlock2.substring(184,214));
                                        dto.setEstudia(constants.descSN(strDataBlock2.substring(214,215)));
                                        dto.setEscolaridad(strDataBlock2.substring(215,230));
                                        
                                        trans2n1 = channel.transmit(new CommandAPDU(hexStrToByteArray("00B001FFFF")));
                                        strDataBlock2 = new String(trans2n1.getData(), Charset.forName("ISO-8859-1"));
                                        
                                        dto.setOcupacion(strDataBlock2.substring(0, 40));
                                        dto.setEstadoCivil(constants.switchEstadoCivil(strDataBlock2.substring(40,41), dto.getSexo()));
                                        
                                        trans2n1 = channel.transmit(new CommandAPDU(hexStrToByteArray("00B010FFFF")));
                                        strDataBlock2 = new String(trans2n1.getData(), Charset.forName("ISO-8859-1"));
                                        dto.setHuellas(strDataBlock2.substring(101,108));
                                        dto.setMuniExtendida(strDataBlock2.substring(108, 138));
                                        
                                        trans2n1 = channel.transmit(new CommandAPDU(hexStrToByteArray("00B011FFFF")));
                                        strDataBlock2 = new String(trans2n1.getData(), Charset.forName("ISO-8859-1"));
                                        dto.setNombreUsual(strDataBlock2.substring(50, 98));
                                        dto.setNumeroCedula(strDataBlock2.substring(98, 111));
                                        dto.setOficialActivo(constants.descSN(strDataBlock2.substring(111, 113).trim()));

                                    }
                            }
                        }
                    }
                }
            }
            else
            {
                dto = new InfoDPIDTO();
            }
        } catch (CardException e) {
        }
    }
    
    // -----------------------------------------------------------------------   verifyResponse
    
    protected boolean verifyResponse(int responseCode)
    {
        // Status word as an int, e.g. 0x9000, becomes lowercase hex text "9000"; whether it counts
        // as success depends on switchResponse's mapping matching successSw.
        return (constants.switchResponse(Integer.toHexString(responseCode)).equals(successSw));
    }
    
    // -----------------------------------------------------------------------   cmdReadBinaryExtendedData
    
    protected byte[] cmdReadBinaryExtendedData(int offset, int length) {
        // Builds a 7-byte command: 00 B0, then P1 P2 from the offset's low 16 bits, then a 3-byte
        // extended Le from the length's low 24 bits. Length 0x03CA gives 00 03 CA, and offsets
        // above 0xFFFF are cut to their low 16 bits.
        byte[] sendBytes = new byte[7];
        
        byte[] offsetBytes = intToByteArray(offset);
        sendBytes[0] = (byte) 0x00;
        sendBytes[1] = (byte) 0xB0;
        sendBytes[2] = offsetBytes[2];
        sendBytes[3] = offsetBytes[3];
        
        byte[] lengthBytes = intToByteArray(length);
        sendBytes[4] = lengthBytes[1];
        sendBytes[5] = lengthBytes[2];
        sendBytes[6] = lengthBytes[3];
        CommandAPDU commandAPDU = new CommandAPDU(sendBytes);
        try {
            // Only the response data is returned, without the status word; a link failure gives
            // no data.
            ResponseAPDU response = channel.transmit(commandAPDU);
            return response.getData();
        } catch (CardException ex) {

            return new byte[0];
        }
        
    }

    /**
     * Big-endian, most significant byte first: 0x03CA gives {0x00, 0x00, 0x03, 0xCA}.
     */
    public static byte[] intToByteArray(int value){
        return new byte[]{
                (byte)(value >>> 24),
                (byte)(value >>> 16),
                (byte)(value >>> 8),
                (byte)value
        };
    }

    public void getListadoLectores()
    {

    }

    /**
     * Treats the last five characters, trimmed, as the year. "01ENE2999 " gives 2999, over 2900,
     * so it returns "INDEFINIDO". Any parse failure or null input returns the input unchanged.
     */
    public String verificaFechaVencimiento(String fecha){
        String suffix = "";
        int length = 0;
        int year = 0;

        try {
            if (!fecha.equalsIgnoreCase("INDEFINIDO")) {
                length = fecha.length();
                suffix = fecha.substring(length - 5, length);
                year = Integer.parseInt(suffix.trim());
                if (year > 2900) {
                    return "INDEFINIDO";
                }else return fecha;
            }else return fecha;
        } catch(Exception ex){
            return fecha;
        }
    }

    /**
     * Returns the same object recuperaInfo fills, not a copy.
     */
    public InfoDPIDTO getdTO() {
        return dto;
    }

    public void setdTO(InfoDPIDTO dTO) {
        this.dto = dTO;
    }

    /**
     * Exact, case-sensitive match on the Spanish abbreviation; anything else, lowercase included,
     * gives "00".
     */
    private String monthNumber(String abrev)
    {
        if (abrev.equals("ENE"))
        {
            return "01";
        } else if(abrev.equals("FEB")) {
            return "02";
        } else if(abrev.equals("MAR")){
            return "03";
        } else if(abrev.equals("ABR")){
            return "04";
        } else if(abrev.equals("MAY")){
            return "05";
        } else if(abrev.equals("JUN")){
            return "06";
        } else if(abrev.equals("JUL")){
            return "07";
        } else if(abrev.equals("AGO")){
            return "08";
        } else if(abrev.equals("SEP")){
            return "09";
        } else if(abrev.equals("OCT")){
            return "10";
        } else if(abrev.equals("NOV")){
            return "11";
        } else if(abrev.equals("DIC")){
            return "12";
        } else
        {
            return "00";
        }
    }

    public byte[] getReadPhoto() {
        return photo;
    }

    public void setReadPhoto(byte[] readPhoto) {
        this.photo = readPhoto;
    }

    public String getReadMRZ2() {
        return mrz2;
    }

    public void setReadMRZ2(String readMRZ2) {
        this.mrz2 = readMRZ2;
    }
}
