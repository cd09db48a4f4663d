/*
 * Checks that BerTlvLogger writes one debug line per TLV, with a constructed tag alone in
 * brackets, a primitive tag followed by its hex value, and children indented further.
 */
package gob.renap.gt.renapdpiread.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.payneteasy.tlv.BerTlvParser;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.Test;

/**
 * Registro de TLVs con sangria por nivel.
 */
class BerTlvLoggerTest {

    @Test
    void unaLineaPorTlvConHijosSangrados() {
        final List<String> lineas = new ArrayList<>();
        IBerTlvLogger logger = new IBerTlvLogger() {
            public boolean isDebugEnabled() {
                return true;
            }

            public void debug(String format, Object[] arguments) {
                for (Object argumento : arguments) {
                    // Fills each {} placeholder in turn with the next argument, so each captured
                    // line is the fully formatted text.
                    format = format.replaceFirst("\\{\\}", String.valueOf(argumento));
                }
                lineas.add(format);
            }
        };

        BerTlvLogger.log("", new BerTlvParser().parse(UtilReader.hexStrToByteArray("7F6107020101" + "5F2E01AA")), logger);

        assertEquals(Arrays.asList(" [7F61]", "     [02] 01", "     [5F2E] AA"), lineas);
    }
}
