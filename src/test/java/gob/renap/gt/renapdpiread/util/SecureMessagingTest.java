/*
 * Checks padding, the retail MAC, the send sequence counter increment and both halves of mutual
 * authentication in UtilReader.
 */
package gob.renap.gt.renapdpiread.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Arrays;
import org.junit.jupiter.api.Test;

/**
 * Piezas de mensajeria segura usadas por la autenticacion mutua y las lecturas protegidas.
 */
class SecureMessagingTest {

    @Test
    void rellenoAlSiguienteBloque() throws Exception {
        // 32 bytes already fill four blocks, so padding adds a whole block: 0x80 at index 32, then
        // zeros up to 40; 8 bytes likewise grow to 16.
        byte[] padded = UtilReader.padData(new byte[32]);
        assertEquals(40, padded.length);
        assertEquals((byte) 0x80, padded[32]);
        assertEquals(0, padded[39]);
        assertEquals(16, UtilReader.padData(new byte[8]).length);
    }

    @Test
    void macDelEjemploIcao() {
        byte[] mac = UtilReader.encMacHash(
                UtilReader.hexStrToByteArray("72C29C2371CC9BDB65B779B8E8D37B29ECC154AA56A8799FAE2F498F76ED92F2"),
                UtilReader.hexStrToByteArray("7962D9ECE03D1ACD4C76089DCE131543"));
        assertEquals("5F1448EEA8AD90A7", UtilReader.byteArrayToHexStr(mac));
    }

    @Test
    void contadorConAcarreo() {
        byte[] ssc = UtilReader.hexStrToByteArray("00000000000000FF");
        // FF in the last byte wraps to 00 and carries one into the byte before it.
        UtilReader.incrementSSC(ssc);
        assertEquals("0000000000000100", UtilReader.byteArrayToHexStr(ssc));
    }

    @Test
    void respuestaDeAutenticacionRechazada() {
        KeyPair keys = UtilConstants.calculateEncMacKeys("L898902C<", "690806", "940623");
        byte[] challenge = UtilReader.hexStrToByteArray("4608F91988702212");
        // A 39-byte response and an all-zero 40-byte response are both rejected, each giving a
        // pair with a null encryption key.
        assertNull(UtilReader.finishMutualAuth(challenge, new byte[39], keys).getEncKey());
        assertNull(UtilReader.finishMutualAuth(challenge, new byte[40], keys).getEncKey());
    }

    @Test
    void retoPropioAleatorio() {
        KeyPair keys = UtilConstants.calculateEncMacKeys("L898902C<", "690806", "940623");
        byte[] challenge = UtilReader.hexStrToByteArray("4608F91988702212");
        // Two calls with the same challenge and keys give different bytes, so the terminal's own
        // part of the exchange is random on every call.
        assertFalse(Arrays.equals(UtilReader.prepareMutualAuth(challenge, keys), UtilReader.prepareMutualAuth(challenge, keys)));
    }
}
