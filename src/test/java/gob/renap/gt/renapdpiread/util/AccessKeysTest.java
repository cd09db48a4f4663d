/*
 * Checks the MRZ check digits and the derivation of the seed and the encryption and MAC keys from
 * document number, birth date and expiry date, along both UtilConstants paths.
 */
package gob.renap.gt.renapdpiread.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

/**
 * Llaves de control de acceso con el ejemplo de ICAO 9303.
 */
class AccessKeysTest {

    @Test
    void llavesDelEjemploIcao() {
        assertEquals(3, UtilConstants.verificaDigito("L898902C<"));
        assertEquals(1, UtilConstants.verificaDigito("690806"));
        assertEquals(6, UtilConstants.verificaDigito("940623"));

        KeyPair keys = UtilConstants.calculateEncMacKeys("L898902C<", "690806", "940623");
        // Only the first 32 hex characters, that is 16 bytes, of the seed are compared.
        assertEquals("239AB9CB282DAF66231DC5A4DF6BFBAE", UtilConstants.byteArrayToHexStr(keys.getSeed()).substring(0, 32));
        assertEquals("AB94FCEDF2664EDFB9B291F85D7F77F2", UtilConstants.byteArrayToHexStr(keys.getEncKey()));
        assertEquals("7862D9ECE03C1BCD4D77089DCF131442", UtilConstants.byteArrayToHexStr(keys.getMacKey()));

        ControlAccesoBase llaves = new UtilConstants().estableceLlaves("L898902C<", "690806", "940623");
        assertEquals("AB94FCEDF2664EDFB9B291F85D7F77F2", UtilConstants.byteArrayToHexStr(llaves.getkEnc()));
        assertEquals("7862D9ECE03C1BCD4D77089DCF131442", UtilConstants.byteArrayToHexStr(llaves.getkMac()));

        // A 15-byte seed, one byte short of the 16 compared above, yields neither key: both come
        // back null instead of raising an error.
        KeyPair empty = UtilConstants.calculateEncMacKeys(new byte[15]);
        assertNull(empty.getEncKey());
        assertNull(empty.getMacKey());
    }
}
