package gob.renap.gt.renapdpiread.util;

import com.payneteasy.tlv.BerTlv;
import com.payneteasy.tlv.BerTlvs;
import com.payneteasy.tlv.HexUtil;
import java.util.Iterator;

/**
 * Implementacion de clase para registro de logs para TLVs
 *
 */
public class BerTlvLogger {

    /**
     * Metodo de registro de logs para objetos TLVs
     * @param padding
     * @param tlvs
     * @param logger
     */
    public static void log(String padding, BerTlvs tlvs, IBerTlvLogger logger) {
        // Each top-level element is logged with the same padding; nesting depth only grows inside
        // the single-element overload.
        for (Iterator<BerTlv> itr = tlvs.getList().iterator(); itr.hasNext();) {
            BerTlv tlv = itr.next();
            log(padding, tlv, logger);
        }
    }

    /**
     * Metodo de registro de logs para un TLV
     * @param padding
     * @param tlv
     * @param logger
     */
    public static void log(String padding, BerTlv tlv, IBerTlvLogger logger) {
        // A null element is reported as a line rather than skipped, so gaps in a list stay visible
        // in the log.
        if (tlv == null) {
            logger.debug("{} is null", new Object[]{padding});
            return;
        }
        if (tlv.isConstructed()) {
            logger.debug("{} [{}]", new Object[]{padding, HexUtil.toHexString(tlv.getTag().bytes)});
            // Children are logged four spaces deeper per level, so the output indents by nesting
            // depth.
            for (Iterator<BerTlv> itr = tlv.getValues().iterator(); itr.hasNext();) {
                BerTlv t = itr.next();
                log(padding + "    ", t, logger);
            }
        } else {
            // Primitive elements print tag and value on one line; constructed ones print only the
            // tag and then their children.
            logger.debug("{} [{}] {}", new Object[]{padding, HexUtil.toHexString(tlv.getTag().bytes), tlv.getHexValue()});
        }
    }

}
