/*
 * Checks the conversion of chip dates written as day, three-letter Spanish month and four-digit
 * year, and the handling of an indefinite expiry.
 */
package gob.renap.gt.renapdpiread.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.text.SimpleDateFormat;
import org.junit.jupiter.api.Test;

/**
 * Reglas de fechas del DPI.
 */
class DateRulesTest {

    private static final SimpleDateFormat FORMATO = new SimpleDateFormat("dd/MM/yyyy");

    @Test
    void conversionDeFechasDelChip() {
        assertEquals("15/01/2030", FORMATO.format(UtilReader.convertDpiDate("15ENE2030")));
        // A two-digit year does not parse and yields null.
        assertNull(UtilReader.convertDpiDate("15ENE30"));
    }

    @Test
    void vencimientoIndefinido() {
        // For INDEFINIDO the date becomes ten years after issue minus a day, so 01MAR2020 gives
        // 01/03/2030 minus one day, 28/02/2030; an issue date that does not parse gives
        // 01/01/2999.
        assertEquals("28/02/2030", FORMATO.format(UtilReader.adjustExpirationDate("INDEFINIDO", "01MAR2020")));
        assertEquals("01/01/2999", FORMATO.format(UtilReader.adjustExpirationDate("INDEFINIDO", "MARZO")));

        UtilReader reader = new UtilReader();
        assertEquals("INDEFINIDO", reader.verificaFechaVencimiento("01ENE2999 "));
        assertEquals("15ENE2030 ", reader.verificaFechaVencimiento("15ENE2030 "));

        assertEquals("14MAR2030", new UtilConstants().formatoFechaVencimiento("15MAR2020"));
    }
}
